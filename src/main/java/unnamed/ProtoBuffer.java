package unnamed;

import com.google.flatbuffers.FlatBufferBuilder;

/**
 * Flat buffer builder under the names the request code uses.
 */
public class ProtoBuffer extends FlatBufferBuilder {
    public void startObject(int fieldCount) {
        startTable(fieldCount);
    }

    public void addOffset(int field, int offset) {
        addOffset(field, offset, 0);
    }

    public int endObject() {
        return endTable();
    }
}
