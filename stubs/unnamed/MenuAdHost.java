// Stand-in for the ad SDK's menu ad host interface: how often and when the menu may request ads.
package unnamed;

public interface MenuAdHost {
    long getAdRequestInterval();

    long getLastRequestAdTime();

    void setCurrentRequestAdTime(long currentRequestAdTime);

    void refreshAdIfIdle();
}
