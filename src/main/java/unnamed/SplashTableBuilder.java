/*
 * Writes a two-field FlatBuffers table from offsets already built.
 */
package unnamed;

import com.google.flatbuffers.FlatBufferBuilder;
import com.google.flatbuffers.Table;

public final class SplashTableBuilder extends Table {
    public static int writeEntry(FlatBufferBuilder builder, int offsetValue, int channelValue) {
        builder.startTable(2);
        // An offset equal to the default 0 is left out of the table.
        builder.addOffset(1, channelValue, 0);
        builder.addOffset(0, offsetValue, 0);
        return builder.endTable();
    }


}
