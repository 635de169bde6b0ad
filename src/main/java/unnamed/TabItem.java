/*
 * A plain value holder; the constructor sets all three fields and nothing checks them.
 */
package unnamed;

/**
 * A tab kept as its page: the tab list, closed tabs and tabs to reopen.
 */
public class TabItem {
    public String url;
    public String title;
    public boolean incognito;

    public TabItem(String url, String title, boolean incognito) {
        this.url = url;
        this.title = title;
        this.incognito = incognito;
    }
}
