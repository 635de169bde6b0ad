/*
 * Holds the fields of a bookmark to create; only type is fixed at construction, and the rest are
 * filled in afterwards.
 */
package unnamed;

/**
 * A bookmark to add: a page or a folder under parentId (-1 for the top).
 */
public final class BookmarkNode {
    public final byte type;
    public String title;
    public String thumbnailPid;
    public String url;
    public String description;
    public long parentId;
    public boolean isFolder;

    public BookmarkNode(byte type) {
        this.type = type;
    }
}
