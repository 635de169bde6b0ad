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
            configItem.position = this.indirect(vectorStart(vectorOffset) + index * 4);
            configItem.buffer = this.buffer;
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
