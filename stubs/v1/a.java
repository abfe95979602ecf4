// Stand-in for the Google Play Billing client that the app builds and connects.
package v1;

import android.content.Context;
import android.content.ServiceConnection;

import billing.LogEntries;
import billing.PlayBillingClient;
import billing.PurchaseListener;

public final class a extends PlayBillingClient {
    /** Connection state: 0 idle, 1 connecting, 2 connected, 3 closed. */
    public int a;
    /** Library version, sent with the bind intent. */
    public String b = "stand-in";
    public Context e;
    public ServiceConnection h;

    public a(g_2 params, Context context, PurchaseListener listener) {
        this.e = context;
        this.listener = listener;
    }

    /** True when connected. */
    public boolean b() {
        return a == 2;
    }

    @Override
    public boolean isReady() {
        return b();
    }

    public void i(LogEntries entry) {
        log(entry);
    }

    public void j(LogEntries entry) {
        log(entry);
    }
}
