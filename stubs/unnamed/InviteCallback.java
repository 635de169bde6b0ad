package unnamed;

// Stand-in for the credit SDK's invite callback.
public interface InviteCallback {
    void onStarted();

    void onResult(int result);

    void onProgress(int current, int total);

    void onMessage(String message);

    void onPercent(float percent);
}
