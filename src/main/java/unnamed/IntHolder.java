/*
 * Mutable box for one int, whose public value anyone may change.
 */
package unnamed;

public class IntHolder {
    public int value;

    public IntHolder(int value) {
        this.value = value;
    }
}
