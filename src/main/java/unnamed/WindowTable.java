package unnamed;

public final class WindowTable extends FlatTable {
}
