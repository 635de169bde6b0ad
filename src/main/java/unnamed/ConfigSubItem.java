package unnamed;

/**
 * A sub-entry of a config item.
 */
public final class ConfigSubItem extends FlatTable {
}
