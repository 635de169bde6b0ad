/*
 * FlatBuffers root table for a config payload: getRootAs places it from the buffer's leading
 * offset and getItem walks its vector of ConfigItem tables.
 */
package unnamed;

import com.google.flatbuffers.Table;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public final class ConfigList extends Table {
    public static ConfigList getRootAs(ByteBuffer bb) {
        ConfigList list = new ConfigList();

        // FlatBuffers data is little-endian; this changes the order of the caller's buffer as
        // well.
        bb.order(ByteOrder.LITTLE_ENDIAN);
        // The first int at the current position is the root's offset from that position; position
        // 0 holding 12 puts the table at 12.
        list.__reset(bb.getInt(bb.position()) + bb.position(), bb);
        return list;
    }

    public final ConfigItem getItem(int index) {
        ConfigItem configItem = new ConfigItem();
        int vectorOffset = this.__offset(12);
        if(vectorOffset != 0) {
            // Elements are 4-byte offsets, so index 2 is read at vector start plus 8; index must
            // stay below getLength.
            configItem.__assign(this.__indirect(__vector(vectorOffset) + index * 4), this.bb);
        } else {
            configItem = null;
        }
        return configItem;
    }

    public final int getLength() {
        int vectorOffset = this.__offset(12);
        return vectorOffset != 0?this.__vector_len(vectorOffset):0;
    }
}
