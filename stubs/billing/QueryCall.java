// Stand-in for the Google Play Billing background query: product details (mode 0) or owned
// in-app purchases (mode 1), answered from the client's lists on its callback handler.
package billing;

import com.android.billingclient.api.Purchase;

import java.util.ArrayList;
import java.util.concurrent.Callable;

import app.ui.BillingHandler;

public final class QueryCall implements Callable<Void> {
    private final PlayBillingClient client;
    private final Object query;
    private final BillingHandler handler;
    private final int mode;

    /** query is a ProductQuery for mode 0 and the product type ("inapp") for mode 1. */
    public QueryCall(PlayBillingClient client, Object query, BillingHandler handler, int mode) {
        this.client = client;
        this.query = query;
        this.handler = handler;
        this.mode = mode;
    }

    @Override
    public Void call() {
        if (mode == 0) {
            ArrayList<ProductInfo> found = new ArrayList<>();
            for (ProductSpec spec : ((ProductQuery) query).products) {
                for (ProductInfo product : client.products) {
                    if (product.productId.equals(spec.id)) {
                        found.add(product);
                    }
                }
            }
            // ITEM_UNAVAILABLE (4) when none of the queried products is known.
            ResultInfo result = found.isEmpty()
                    ? new ResultInfo(4, "Product not found.")
                    : new ResultInfo(0, "");
            client.callbackHandler().post(() -> handler.onUpgradeDetails(result, found));
        } else {
            // The query is not consulted here: every purchase in the client's list comes back with
            // OK, whatever product type was asked for, and no service is contacted.
            ArrayList<Purchase> owned = new ArrayList<>(client.purchases);
            client.callbackHandler().post(() -> handler.onPurchasesQueried(new ResultInfo(0, ""), owned));
        }
        return null;
    }
}
