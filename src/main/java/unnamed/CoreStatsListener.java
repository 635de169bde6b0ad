/*
 * Marker interface that adds nothing to NetworkProvider's members.
 */
package unnamed;

public interface CoreStatsListener extends NetworkProvider {
}
