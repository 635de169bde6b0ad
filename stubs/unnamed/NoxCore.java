// Stand-in for the nox SDK's core: holds the SDK's logger.
package unnamed;

public final class NoxCore {
    private static final NoxCore instance = new NoxCore();
    public final NoxLogger logger = new NoxLogger();

    public static NoxCore getInstance() {
        return instance;
    }
}
