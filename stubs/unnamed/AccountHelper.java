// Stand-in for the account SDK's app helper and its listener, view creator and page tag.
package unnamed;

import android.content.Context;

public class AccountHelper {
    public static final int[] THIRD_LOGIN_IDS = new int[0];
    public final Context context;

    public AccountHelper(Context context) {
        this.context = context;
    }

    public static class EventListener {
    }

    public static class ViewCreator {
        public final Context context;

        public ViewCreator(Context context) {
            this.context = context;
        }
    }

    public static class PageTag {
        public final String name;

        public PageTag(String name) {
            this.name = name;
        }
    }
}
