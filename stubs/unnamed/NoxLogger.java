// Stand-in for the nox SDK's logger.
package unnamed;

public final class NoxLogger {
}
