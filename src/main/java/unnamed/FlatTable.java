package unnamed;

import java.nio.ByteBuffer;
import java.nio.charset.Charset;

/**
 * Base of the tables read from a flat buffer: the table's position and buffer, and the reads its
 * accessors use (offsets are relative to the table unless named absolute).
 */
public class FlatTable {
    public int position;
    public ByteBuffer buffer;

    /** Offset of a field from the table through its vtable entry, 0 when the field is absent. */
    protected int fieldOffset(int vtableOffset) {
        int vtable = position - buffer.getInt(position);
        return vtableOffset < buffer.getShort(vtable) ? buffer.getShort(vtable + vtableOffset) : 0;
    }

    /** The target of the offset stored at an absolute position. */
    protected int indirect(int offset) {
        return offset + buffer.getInt(offset);
    }

    /** The string referenced from an absolute position. */
    protected String readString(int offset) {
        offset += buffer.getInt(offset);
        byte[] bytes = new byte[buffer.getInt(offset)];
        for (int i = 0; i < bytes.length; i++) {
            bytes[i] = buffer.get(offset + 4 + i);
        }
        return new String(bytes, Charset.forName("UTF-8"));
    }

    protected int vectorLength(int offset) {
        offset += position;
        return buffer.getInt(offset + buffer.getInt(offset));
    }

    /** Absolute position of the first element of a vector field. */
    protected int vectorStart(int offset) {
        offset += position;
        return offset + buffer.getInt(offset) + 4;
    }
}
