// Stand-in for the account SDK: holds its builder; sign-in never signs in.
package unnamed;

import android.content.Context;

public final class AccountSdk {
    public static Builder builder;

    public static Builder newBuilder(Context context) {
        builder = new Builder();
        builder.context = context;
        return builder;
    }

    public static void init() {
    }

    public static final class Builder {
        public Context context;
        public AccountHelper helper;
        public AccountHelper.EventListener eventListener;
        public ImageLoaderAdapter imageLoader;
        public int layoutId;
        public LoginViewConfig viewConfig;
        public AccountHelper.PageTag pageTag;
    }
}
