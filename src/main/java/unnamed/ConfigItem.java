package unnamed;

public final class ConfigItem extends FlatTable {
    public final String getTitle() {
        int offset = this.fieldOffset(6);
        return offset != 0?this.readString(offset + this.position):null;
    }

    public final int getType() {
        int offset = this.fieldOffset(8);
        return offset != 0?this.buffer.getInt(offset + this.position):0;
    }

    public final int getStyle() {
        int offset = this.fieldOffset(10);
        return offset != 0?this.buffer.getInt(offset + this.position):0;
    }

    public final int getDuration() {
        int offset = this.fieldOffset(12);
        return offset != 0?this.buffer.getInt(offset + this.position):0;
    }

    public final int getPriority() {
        int offset = this.fieldOffset(14);
        return offset != 0?this.buffer.getInt(offset + this.position):0;
    }

    public final int getTagCount() {
        int offset = this.fieldOffset(22);
        return offset != 0?this.vectorLength(offset):0;
    }

    public final int getLinkCount() {
        int offset = this.fieldOffset(24);
        return offset != 0?this.vectorLength(offset):0;
    }

    public final String getLink(int index) {
        int offset = this.fieldOffset(24);
        return offset != 0?this.readString(this.vectorStart(offset) + index * 4):null;
    }

    public final ConfigSubItem getSubItem() {
        ConfigSubItem subItem = new ConfigSubItem();
        int offset = this.fieldOffset(26);
        if(offset != 0) {
            subItem.position = this.indirect(vectorStart(offset) + 0);
            subItem.buffer = this.buffer;
        } else {
            subItem = null;
        }
        return subItem;
    }

    public final int getSubItemCount() {
        int offset = this.fieldOffset(26);
        return offset != 0 ? this.vectorLength(offset) : 0;
    }

}
