/*
 * A plain holder; date goes into the date column that orders the keyword list.
 */
package unnamed;

/**
 * A searched keyword and when it was searched, as kept in search_record.
 */
public class SearchKeyword {
    public String content;
    public long date;
}
