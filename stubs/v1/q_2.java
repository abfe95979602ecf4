// Stand-in for the Google Play Billing service connection: connected reports OK to the handler.
package v1;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import app.ui.BillingHandler;

public final class q_2 implements ServiceConnection {
    private final a client;
    private final BillingHandler handler;

    public q_2(a client, BillingHandler handler) {
        this.client = client;
        this.handler = handler;
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
        // Connected and OK at once; the library first checks billing support.
        client.a = 2;
        handler.queryUpgradeDetails(t_2.i);
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        client.a = 0;
    }
}
