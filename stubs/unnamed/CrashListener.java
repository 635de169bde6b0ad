// Stand-in for the crash SDK's crash listener.
package unnamed;

public interface CrashListener {
    boolean onCrash();

    void onCrashHandled();
}
