// Stand-in for the credit SDK's service entry: keeps the context; credit always answers unpaid.
package org.njord.credit.core;

import android.content.Context;

public final class CreditService {
    public static Context context;

    public static void a(Context ctx) {
        context = ctx;
    }
}
