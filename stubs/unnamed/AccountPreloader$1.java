// Stand-in for the account SDK's background preload task: there is no account to preload.
package unnamed;

import android.content.Context;

import java.util.concurrent.Callable;

public class AccountPreloader$1 implements Callable<Object> {
    public AccountPreloader$1(Context context, String key, int cityId) {
    }

    @Override
    public Object call() {
        return null;
    }
}
