// Stand-in for the credit SDK's gift (spree) helper; the app only holds a reference to it.
package unnamed;

public final class SpreeHelper {
}
