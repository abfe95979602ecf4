// Stand-in for the Google Play Billing query timeout: reports SERVICE_TIMEOUT (-3) with an empty
// list, for product details (13) or purchases (12).
package shared;

import java.util.ArrayList;

import app.ui.BillingHandler;
import billing.LogEntries;
import billing.PlayBillingClient;
import billing.ResultInfo;

public final class TimeoutTask implements Runnable {
    private final PlayBillingClient client;
    private final BillingHandler handler;
    private final int kind;

    public TimeoutTask(PlayBillingClient client, BillingHandler handler, int kind) {
        this.client = client;
        this.handler = handler;
        this.kind = kind;
    }

    @Override
    public void run() {
        ResultInfo result = new ResultInfo(-3, "Timeout communicating with service.");
        if (kind == 13) {
            client.log(LogEntries.of(3, 7, result));
            handler.onUpgradeDetails(result, new ArrayList<>());
        } else {
            client.log(LogEntries.of(3, 9, result));
            handler.onPurchasesQueried(result, new ArrayList<>());
        }
    }
}
