/*
 * Read-only view of one FlatBuffers table: each getter looks up its field's vtable slot and reads
 * the value from the shared buffer at the table's position. An absent field gives null for strings
 * and objects and 0 for numbers and vector lengths. One instance can be moved to another table by
 * calling __assign again.
 */
package unnamed;

import com.google.flatbuffers.Table;

import java.nio.ByteBuffer;

public final class ConfigItem extends Table {
    /** Sets the item's position and buffer, reading where its vtable is. */
    public final ConfigItem __assign(int position, ByteBuffer bb) {
        __reset(position, bb);
        return this;
    }

    public final String getTitle() {
        // Vtable offset 6 is field index 1, since the index is (offset - 4) / 2; the same rule
        // maps every getter below to its field.
        int offset = this.__offset(6);
        return offset != 0?this.__string(offset + this.bb_pos):null;
    }

    public final int getType() {
        int offset = this.__offset(8);
        return offset != 0?this.bb.getInt(offset + this.bb_pos):0;
    }

    public final int getStyle() {
        int offset = this.__offset(10);
        return offset != 0?this.bb.getInt(offset + this.bb_pos):0;
    }

    public final int getDuration() {
        int offset = this.__offset(12);
        return offset != 0?this.bb.getInt(offset + this.bb_pos):0;
    }

    public final int getPriority() {
        int offset = this.__offset(14);
        return offset != 0?this.bb.getInt(offset + this.bb_pos):0;
    }

    public final int getTagCount() {
        // Only the length of this vector is exposed; offset 22 is field 9.
        int offset = this.__offset(22);
        return offset != 0?this.__vector_len(offset):0;
    }

    public final int getLinkCount() {
        int offset = this.__offset(24);
        return offset != 0?this.__vector_len(offset):0;
    }

    public final String getLink(int index) {
        int offset = this.__offset(24);
        // Each element is a 4-byte offset to a string, hence index * 4; callers must keep index
        // below getLinkCount.
        return offset != 0?this.__string(this.__vector(offset) + index * 4):null;
    }

    /**
     * Only the first element of the vector is returned, and a new ConfigSubItem is allocated on
     * every call.
     */
    public final ConfigSubItem getSubItem() {
        ConfigSubItem subItem = new ConfigSubItem();
        int offset = this.__offset(26);
        if(offset != 0) {
            subItem.__assign(this.__indirect(__vector(offset) + 0), this.bb);
        } else {
            subItem = null;
        }
        return subItem;
    }

    public final int getSubItemCount() {
        int offset = this.__offset(26);
        return offset != 0 ? this.__vector_len(offset) : 0;
    }

}
