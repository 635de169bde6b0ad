/*
 * Declares no members of its own; everything comes from DeviceProvider, which it extends.
 */
package unnamed;

public interface MainActivityLauncher extends DeviceProvider {
}
