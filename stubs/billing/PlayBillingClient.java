// Stand-in for the Google Play Billing client: it answers unpaid. It knows no product and no
// purchase unless a test adds them to the public lists. Its purchase flow starts only for a known
// product and reports to the purchase listener: bought only when a test added an owned purchase.
package billing;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.android.billingclient.api.Purchase;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.RejectedExecutionException;

import app.ui.BillingHandler;

public abstract class PlayBillingClient {
    /** Products that product-details queries can find. Empty; only a test adds to it. */
    public final List<ProductInfo> products = new CopyOnWriteArrayList<>();
    /** Owned in-app purchases that purchase queries return. Empty; only a test adds to it. */
    public final List<Purchase> purchases = new CopyOnWriteArrayList<>();
    public boolean productDetailsSupported = true;
    /** Where the purchase flow reports its outcome. */
    protected PurchaseListener listener;

    private final ExecutorService executor = Executors.newCachedThreadPool(task -> {
        Thread thread = new Thread(task, "billing-query");
        thread.setDaemon(true);
        return thread;
    });
    private final Handler callbackHandler = new Handler(Looper.getMainLooper());

    /** True when connected to the billing service. */
    public abstract boolean isReady();

    public void log(LogEntries entry) {
        Log.d("BillingClient", "reason " + entry.reason + ", operation " + entry.operation
                + (entry.result != null ? ", code " + entry.result.code : ""));
    }

    /**
     * Runs the task in the background and returns its Future, or null when it cannot start. If the
     * task has not finished after timeoutMs, it is cancelled and onTimeout is posted on handler.
     */
    public Future<?> runAsync(Callable<?> task, long timeoutMs, Runnable onTimeout, Handler handler) {
        final Future<?> future;
        try {
            future = executor.submit(task);
        } catch (RejectedExecutionException e) {
            return null;
        }
        handler.postDelayed(() -> {
            if (!future.isDone()) {
                future.cancel(true);
                onTimeout.run();
            }
        }, timeoutMs);
        return future;
    }

    /** A handler on the main looper, where query results are delivered. */
    public Handler callbackHandler() {
        return callbackHandler;
    }

    /** The result for a call that could not start: SERVICE_DISCONNECTED (-1) or ERROR (6). */
    public ResultInfo errorResult() {
        return isReady() ? new ResultInfo(6, "An internal error occurred.") : Results.notReady;
    }

    /**
     * Marks the owned purchase whose "purchaseToken" equals params.b as acknowledged.
     */
    public void acknowledge(androidx.emoji2.text.t_2 params, BillingHandler handler) {
        // The handler is never called, unlike the library's acknowledgePurchase, which always
        // reports a result to its listener.
        for (Purchase purchase : purchases) {
            if (purchase.c.optString("purchaseToken").equals(params.b)) {
                try {
                    purchase.c.put("acknowledged", true);
                } catch (org.json.JSONException e) {
                    throw new IllegalStateException(e);
                }
            }
        }
    }

    /**
     * Starts the purchase of a known product: returns OK (0), then reports to the listener on the
     * main thread OK (0) with the owned purchases of that product, or USER_CANCELED (1) with none
     * when nobody paid. An unknown product gives BILLING_UNAVAILABLE (3) and no report.
     */
    public ResultInfo launchFlow(Activity activity, FlowParams params) {
        // Readiness is not checked here, unlike the library, which returns SERVICE_DISCONNECTED
        // when the client is not connected.
        String productId = params.productParamsList.get(0).product.productId;
        boolean known = false;
        for (ProductInfo product : products) {
            known |= product.productId.equals(productId);
        }
        if (!known) {
            return new ResultInfo(3, "Purchases are not available.");
        }
        List<Purchase> bought = new ArrayList<>();
        for (Purchase purchase : purchases) {
            if (purchase.a().contains(productId)) {
                bought.add(purchase);
            }
        }
        callbackHandler.post(() -> listener.handlePurchases(bought.isEmpty()
                ? new ResultInfo(1, "User canceled.") : new ResultInfo(0, ""), bought));
        return new ResultInfo(0, "");
    }
}
