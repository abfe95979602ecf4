/*
 * Receives Play Billing results for an UpgradableActivity and writes their outcome back onto it.
 * After setup returns code 0, queryUpgradeDetails marks billing ready, asks the owner to query
 * purchases and, for a non-pro user, requests details for the one-time product "premium_upgrade",
 * which onUpgradeDetails caches as the owner's upgradeProduct. onPurchasesQueried recomputes
 * isPro, acknowledges an unacknowledged premium purchase, saves "IS_PRO" and calls
 * refreshProStatus. Each callback gets a fresh handler around the same owner, so all shared state
 * lives on the activity.
 */
package app.ui;

import com.android.billingclient.api.Purchase;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

import org.json.JSONObject;

import billing.LogEntries;
import billing.PlayBillingClient;
import billing.ProductFields;
import billing.ProductInfo;
import billing.ProductQuery;
import billing.ProductSpec;
import billing.QueryCall;
import billing.ResultInfo;
import billing.Results;
import builders.ListHolder;
import shared.TimeoutTask;

public final class BillingHandler {
    public final UpgradableActivity owner;

    public BillingHandler(UpgradableActivity owner) {
        this.owner = owner;
    }

    /**
     * Only result code 0 does anything; any other code leaves billingReady and isPro unchanged.
     */
    public void queryUpgradeDetails(ResultInfo result) {
        if (result.code == 0) {
            // This must come before queryPurchases, which returns at once while billingReady is
            // false.
            owner.billingReady = true;
            owner.queryPurchases();

            if (!owner.isPro) {
                List<ProductSpec> products = new ArrayList<>();

                ProductFields product = new ProductFields(0);
                product.id = "premium_upgrade";
                product.type = "inapp";
                products.add(new ProductSpec(product));

                ListHolder productParams = new ListHolder();
                final List<ProductSpec> productList = products;
                // The list holds exactly one entry here, so neither check can throw; they reject
                // an empty list and a list that mixes product types.
                if (productList.isEmpty()) {
                    throw new IllegalArgumentException("Product list cannot be empty.");
                }

                HashSet hashSet = new HashSet();
                for (ProductSpec spec : productList) {
                    // Entries of type "play_pass_subs" are left out of the type set, so they may
                    // sit beside one other type.
                    if (!"play_pass_subs".equals(spec.type)) {
                        hashSet.add(spec.type);
                    }
                }
                if (hashSet.size() > 1) {
                    throw new IllegalArgumentException("All products should be of the same product type.");
                }
                productParams.items = com.google.android.gms.internal.play_billing.f_2.k(productList);
                ProductQuery queryParams = new ProductQuery(productParams);

                PlayBillingClient billingClient = owner.billingClient;
                BillingHandler handler = new BillingHandler(owner);

                // Three failures are answered synchronously: client not ready, product details
                // unsupported, or runAsync returning null. Each one logs an entry and passes its
                // result with an empty list to onUpgradeDetails.
                if (!billingClient.isReady()) {
                    ResultInfo billingResult = Results.notReady;
                    billingClient.log(LogEntries.of(2, 7, billingResult));
                    handler.onUpgradeDetails(billingResult, new ArrayList<>());
                } else if (!billingClient.productDetailsSupported) {
                    com.google.android.gms.internal.play_billing.r_2.e("BillingClient",
                            "Querying product details is not supported.");
                    ResultInfo billingResult2 = Results.unsupported;
                    billingClient.log(LogEntries.of(20, 7, billingResult2));
                    handler.onUpgradeDetails(billingResult2, new ArrayList<>());
                } else if (billingClient.runAsync(new QueryCall(billingClient, queryParams, handler, 0), 30000L,
                        new TimeoutTask(billingClient, handler, 13), billingClient.callbackHandler()) == null) {
                    ResultInfo billingResult4 = billingClient.errorResult();
                    billingClient.log(LogEntries.of(25, 7, billingResult4));
                    handler.onUpgradeDetails(billingResult4, new ArrayList<>());
                }
            }
        }
    }

    /**
     * Precondition: with code 0 the list must hold at least one entry, because get(0) is read
     * before the id is compared.
     */
    public void onUpgradeDetails(ResultInfo result, ArrayList detailsList) {
        if (result.code == 0 && ((ProductInfo) detailsList.get(0)).productId.equals("premium_upgrade")) {
            owner.upgradeProduct = (ProductInfo) detailsList.get(0);

            ProductInfo product = owner.upgradeProduct;
            String formattedPrice = product.oneTimeOffer().price;
        }
    }

    /**
     * On code 0, pro status is rebuilt from scratch. isPro is cleared and set again only for a
     * "premium_upgrade" purchase whose purchaseState is not 4, so a null or empty list leaves the
     * user non-pro. Other codes change nothing, including the saved preference.
     */
    public void onPurchasesQueried(ResultInfo result, List purchases) {
        if (result.code == 0) {
            owner.isPro = false;

            if (purchases != null && !purchases.isEmpty()) {
                final Iterator it = purchases.iterator();
                while (true) {
                    if (it.hasNext()) {
                        Purchase purchase = (Purchase) it.next();
                        if (purchase.a().contains("premium_upgrade")) {
                            JSONObject origJson = purchase.c;
                            // A missing purchaseState defaults to 1 and counts as owned; a
                            // purchase in state 4 is passed over and the scan continues.
                            int purchaseState = origJson.optInt("purchaseState", 1);
                            if ((purchaseState != 4 ? 1 : 2) == 1) {
                                owner.isPro = true;
                                try {
                                    JSONObject json = origJson;

                                    int pState = json.optInt("purchaseState", 1);
                                    if ((pState != 4 ? 1 : 2) == 1) {
                                        // Only a purchase whose "acknowledged" field is explicitly
                                        // false is acknowledged; a missing field counts as already
                                        // acknowledged.
                                        if (!json.optBoolean("acknowledged", true)) {
                                            // The token is read from "token", falling back to
                                            // "purchaseToken".
                                            String token = json.optString("token", json.optString("purchaseToken"));

                                            if (token != null) {
                                                androidx.emoji2.text.t_2 params = new androidx.emoji2.text.t_2(0);
                                                params.b = token;
                                                owner.billingClient.acknowledge(params, new BillingHandler(owner));
                                            } else {
                                                throw new IllegalArgumentException("Purchase token must be set");
                                            }
                                        }
                                    }
                                    // The scan stops at the first owned premium purchase. An
                                    // exception while acknowledging is swallowed, so the flag is
                                    // still saved below.
                                    break;
                                } catch (Exception e) {
                                    break;
                                }
                            }
                        }
                    } else {
                        break;
                    }
                }
            }

            // apply updates the in-memory preferences at once, so the IS_PRO value that
            // refreshProStatus reads back is already the new one.
            owner.prefs.edit().putBoolean("IS_PRO", owner.isPro).apply();
            owner.refreshProStatus();
        }
    }
}
