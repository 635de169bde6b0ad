package unnamed;

public final class SplashTable extends FlatTable {
}
