/*
 * Loader whose parseRoot reads a buffer as a ConfigList root table.
 */
package unnamed;

import android.content.Context;

import java.nio.ByteBuffer;

public final class FlatConfigLoader extends BaseFlatLoader {
    @Override
    protected final Object parseRoot(ByteBuffer bb) {
        return ConfigList.getRootAs(bb);
    }

    public FlatConfigLoader(final Context context) {
        super(context);
    }
}
