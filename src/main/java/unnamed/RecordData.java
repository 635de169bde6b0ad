/*
 * A plain mutable holder for a name, value, count, byte array and enable flag, with no behaviour.
 */
package unnamed;

public class RecordData {
    public String name;
    public String value;
    public int count;
    public byte[] bytes;
    public boolean isEnable;
}
