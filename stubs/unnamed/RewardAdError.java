package unnamed;

// Stand-in for the reward-ad SDK's load error.
public class RewardAdError {
    public final int code;
    public final String message;

    public RewardAdError(int code, String message) {
        this.code = code;
        this.message = message;
    }
}
