// Stand-in for the Google Play Billing purchase-update listener.
package billing;

import com.android.billingclient.api.Purchase;

import java.util.List;

public interface PurchaseListener {
    void handlePurchases(ResultInfo result, List<Purchase> purchases);
}
