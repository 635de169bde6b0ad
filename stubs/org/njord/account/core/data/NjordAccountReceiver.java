package org.njord.account.core.data;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

// Stand-in for the account SDK's account-change receiver: registered receivers are kept; sign-in
// never happens, so they are only called when a test calls them.
public abstract class NjordAccountReceiver {
    public static final List<NjordAccountReceiver> receivers = new ArrayList<NjordAccountReceiver>();

    public static void register(Context context, NjordAccountReceiver receiver) {
        receivers.add(receiver);
    }

    public static void unregister(Context context, NjordAccountReceiver receiver) {
        receivers.remove(receiver);
    }

    protected void onLogin() {
    }

    protected void onLogout() {
    }

    protected void onAccountUpdate() {
    }

    protected void onTokenExpired() {
    }
}
