package unnamed;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public final class ConfigList extends FlatTable {
    public static ConfigList getRootAs(ByteBuffer bb) {
        ConfigList list = new ConfigList();

        bb.order(ByteOrder.LITTLE_ENDIAN);
        list.position = (bb.getInt(bb.position()) + bb.position());
        list.buffer = bb;
        return list;
    }

    public final ConfigItem getItem(int index) {
        ConfigItem configItem = new ConfigItem();
        int vectorOffset = this.fieldOffset(12);
        if(vectorOffset != 0) {
            int itemPosition = this.indirect(vectorStart(vectorOffset) + index * 4);
            ByteBuffer itemBuffer = this.buffer;
            configItem.position = itemPosition;
            configItem.buffer = itemBuffer;
        } else {
            configItem = null;
        }
        return configItem;
    }

    public final int getLength() {
        int vectorOffset = this.fieldOffset(12);
        return vectorOffset != 0?this.vectorLength(vectorOffset):0;
    }
}
