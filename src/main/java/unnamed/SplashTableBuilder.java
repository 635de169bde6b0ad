package unnamed;

public final class SplashTableBuilder extends FlatTable {
    public static int writeEntry(ProtoBuffer builder, int offsetValue, int channelValue) {
        builder.startObject(2);
        builder.addOffset(1, channelValue);
        builder.addOffset(0, offsetValue);
        return builder.endObject();
    }


}
