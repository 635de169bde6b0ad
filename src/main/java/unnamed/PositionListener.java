/*
 * Callback for an item moving from one list index to another.
 */
package unnamed;

public interface PositionListener {
    public void onItemMoved(int from, int to);
}
