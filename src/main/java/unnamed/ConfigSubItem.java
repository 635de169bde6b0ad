/*
 * FlatBuffers table view of a config sub-entry. __assign points one reusable object at a new
 * position in the buffer.
 */
package unnamed;

import com.google.flatbuffers.Table;

import java.nio.ByteBuffer;

/**
 * A sub-entry of a config item.
 */
public final class ConfigSubItem extends Table {
    /** Sets the sub-entry's position and buffer, reading where its vtable is. */
    public final ConfigSubItem __assign(int position, ByteBuffer bb) {
        __reset(position, bb);
        return this;
    }
}
