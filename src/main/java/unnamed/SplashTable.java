/*
 * Empty FlatBuffers table type with no field accessors of its own.
 */
package unnamed;

import com.google.flatbuffers.Table;

public final class SplashTable extends Table {
}
