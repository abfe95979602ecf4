/*
 * Shows an anchored adaptive banner ad until the user owns the "premium_upgrade" product, and
 * starts the purchase flow for it. Pro status lives in isPro and the "IS_PRO" preference;
 * refreshProStatus reloads it and then, on the UI thread, either tears the ad down or loads it.
 * queryPurchases, which also runs on each resume, sends the owned-purchase query that
 * BillingHandler answers. handlePurchases turns a purchase result into pro status or an error
 * toast.
 */
package app.ui;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.android.billingclient.api.Purchase;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.meldatia.app.cash.R;

import java.util.ArrayList;
import java.util.List;

import billing.FlowParams;
import billing.FlowParamsBuilder;
import billing.LogEntries;
import billing.PlayBillingClient;
import billing.ProductInfo;
import billing.ProductParams;
import billing.PurchaseListener;
import billing.QueryCall;
import billing.ResultInfo;
import billing.Results;
import shared.ConstructorMarker;
import shared.TimeoutTask;
import shared.ValueHolder;

public abstract class UpgradableActivity extends BaseActivity implements PurchaseListener {

    public final UpgradableActivity activity = this;
    public LinearLayout adContainer;
    public AdView adView = null;
    public AdRequest adRequest = null;
    public AdSize adSize;
    public PlayBillingClient billingClient;
    /**
     * isPro is reloaded from prefs by refreshProStatus, recomputed by BillingHandler, set by
     * handlePurchases and forced true by loadAds in test mode.
     */
    public boolean isPro = false;
    /**
     * Set true by BillingHandler.queryUpgradeDetails after a successful setup; until then
     * queryPurchases returns at once and a purchase cannot start.
     */
    public boolean billingReady = false;
    /**
     * Must be assigned before refreshProStatus, handlePurchases or
     * BillingHandler.onPurchasesQueried run, because each of them reads or writes IS_PRO through
     * it.
     */
    public SharedPreferences prefs;
    public ProductInfo upgradeProduct;

    /**
     * Every failure reaches the same toast: billing not ready, no cached product, an exception
     * while building the params, or a non-zero launch result. Only a launch result of 0 returns
     * quietly.
     */
    public void imgRemoveAdsClicked(View view) {
        if (billingReady && upgradeProduct != null) {
            try {
                ArrayList productList = new ArrayList<>();

                ValueHolder productHolder = new ValueHolder((ConstructorMarker) null);
                ProductInfo details = upgradeProduct;
                productHolder.first = details;
                // The offer token is copied only when the product has a one-time offer with a
                // non-null token.
                if (details.oneTimeOffer() != null) {
                    String offerToken = details.oneTimeOffer().offerToken;
                    if (offerToken != null) {
                        productHolder.second = offerToken;
                    }
                }
                Object productDetails = productHolder.first;
                if (productDetails == null) {
                    throw new NullPointerException("ProductDetails is required for constructing ProductDetailsParams.");
                }
                // A product with subscription offers needs an offer token; for a product whose
                // subscriptionOffers is null, this check passes.
                if (((ProductInfo) productDetails).subscriptionOffers != null && productHolder.second == null) {
                    throw new NullPointerException("offerToken is required for constructing ProductDetailsParams for subscriptions.");
                }
                productList.add(new ProductParams(productHolder));

                FlowParamsBuilder paramsBuilder = new FlowParamsBuilder();
                paramsBuilder.productParamsList = new ArrayList<>(productList);
                FlowParams billingParams = paramsBuilder.build();

                ResultInfo responseCode = billingClient.launchFlow(this, billingParams);
                if (responseCode.code == 0) {
                    return;
                }
            } catch (Exception e) {
                // ignore
            }
        }

        String upgradeError = getString(R.string.unable_to_initiate_purchase);
        Toast.makeText(activity, upgradeError, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // The ad is destroyed after the platform's own teardown.
        destroyAds();
    }

    @Override
    public final void onPause() {
        // The ad is paused before the platform pause, and resumed before the platform resume.
        if (adView != null) {
            adView.pause();
        }
        super.onPause();
    }

    @Override
    public final void onResume() {
        if (adView != null) {
            adView.resume();
        }
        super.onResume();
        // Each resume re-queries purchases, so pro status is rechecked every time the activity
        // returns to the foreground.
        queryPurchases();
    }

    public final void queryPurchases() {
        // As in BillingHandler, the not-ready and failed-start paths call onPurchasesQueried
        // directly; otherwise the query runs asynchronously with a TimeoutTask.
        if (!billingReady) {
            return;
        }

        final PlayBillingClient billingClient = this.billingClient;
        final BillingHandler handler = new BillingHandler(this);

        if (!billingClient.isReady()) {
            ResultInfo billingResult = Results.notReady;
            billingClient.log(LogEntries.of(2, 9, billingResult));
            com.google.android.gms.internal.play_billing.d_2 result = com.google.android.gms.internal.play_billing.f_2.m;
            handler.onPurchasesQueried(billingResult, com.google.android.gms.internal.play_billing.j_2.p);
        } else if (TextUtils.isEmpty("inapp")) {
            com.google.android.gms.internal.play_billing.r_2.e("BillingClient", "Please provide a valid product type.");
            ResultInfo billingResult2 = Results.invalidArgument;
            billingClient.log(LogEntries.of(50, 9, billingResult2));
            com.google.android.gms.internal.play_billing.d_2 result2 = com.google.android.gms.internal.play_billing.f_2.m;
            handler.onPurchasesQueried(billingResult2, com.google.android.gms.internal.play_billing.j_2.p);
        } else if (billingClient.runAsync(new QueryCall(billingClient, "inapp", handler, 1), 30000L,
                new TimeoutTask(billingClient, handler, 12), billingClient.callbackHandler()) == null) {
            ResultInfo billingResult3 = billingClient.errorResult();
            billingClient.log(LogEntries.of(25, 9, billingResult3));
            com.google.android.gms.internal.play_billing.d_2 result3 = com.google.android.gms.internal.play_billing.f_2.m;
            handler.onPurchasesQueried(billingResult3, com.google.android.gms.internal.play_billing.j_2.p);
        }
    }

    /**
     * The finally block runs even if destroy or removeAllViews throws, for example when
     * adContainer is null, so adView is always cleared and both views are hidden.
     */
    public final void destroyAds() {
        try {
            if (adView != null) {
                adView.destroy();
            }
            adContainer.removeAllViews();
        } catch (Exception e) {
            // ignore
        } finally {
            adView = null;
            hideView(R.id.adViewLayout);
            hideView(R.id.imgRemoveAds);
        }
    }

    /**
     * A missing view is ignored: a null from findViewById raises an exception here that is
     * swallowed.
     */
    public final void hideView(int resid) {
        try {
            findViewById(resid).setVisibility(View.GONE);
        } catch (Exception e) {
            // ignore
        }
    }

    /**
     * Code 0 with a "premium_upgrade" purchase whose purchaseState is not 4 makes the user pro,
     * then toasts and refreshes. Code 0 with no such purchase does nothing. Code 1 shows nothing.
     * Any other code, and code 0 with a null list, shows the failure toast.
     */
    public final void handlePurchases(final ResultInfo responseCode, final List purchases) {
        if (responseCode.code == 0 && purchases != null) {
            for (Purchase purchase : (List<Purchase>) purchases) {
                if (purchase.a().contains("premium_upgrade")
                        && purchase.c.optInt("purchaseState", 1) != 4) {
                    isPro = true;
                    // commit writes the preference synchronously before refreshProStatus reads it
                    // back.
                    prefs.edit().putBoolean("IS_PRO", isPro).commit();
                    Toast.makeText(activity,
                            getString(R.string.upgraded_to_pro),
                            Toast.LENGTH_SHORT).show();
                    refreshProStatus();
                    break;
                }
            }
        } else if (responseCode.code != 1) {
            String error = getString(R.string.unable_to_complete_purchase);
            Toast.makeText(activity, error, Toast.LENGTH_SHORT).show();
        }
    }

    public final void loadAds() {
        // When the system setting "firebase.test.lab" reads "true" (in any case), the user is
        // treated as pro and no ad is shown. A null or any other value gives false.
        boolean testMode = Boolean.valueOf(Settings.System.getString(getContentResolver(), "firebase.test.lab"));
        if (testMode) {
            isPro = true;
        }

        if (isPro) {
            destroyAds();
            return;
        }

        // The AdView is built and sized only once; later calls reuse it and only reload the ad.
        if (adView == null) {
            adView = new AdView(this);

            Display display = getWindowManager().getDefaultDisplay();
            DisplayMetrics dm = new DisplayMetrics();
            display.getMetrics(dm);

            // The adaptive banner takes its width in dp. For example, 1080 px at density 3.0 gives
            // 360.
            int width = (int) (dm.widthPixels / dm.density);
            adSize = AdSize.getPortraitAnchoredAdaptiveBannerAdSize(activity, width);

            adView.setAdSize(adSize);
            adView.setAdUnitId("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");
            adContainer.removeAllViews();
            adContainer.addView(adView);

            int height = adSize.getHeightInPixels(this);
            ViewGroup.LayoutParams layoutParams = adContainer.getLayoutParams();
            // A non-positive height leaves the container's existing height in place.
            if (height > 0) {
                layoutParams.height = height;
            }
            adContainer.setLayoutParams(layoutParams);
        }

        if (adRequest == null) {
            adRequest = new AdRequest.Builder().build();
        }

        try {
            findViewById(R.id.adViewLayout).setVisibility(View.VISIBLE);
        } catch (Exception e) {
            // ignore
        }

        try {
            findViewById(R.id.imgRemoveAds).setVisibility(View.VISIBLE);
        } catch (Exception e) {
            // ignore
        }

        adView.loadAd(adRequest);
    }

    public final void refreshProStatus() {
        // isPro is always reloaded from the preference, so code that sets isPro must save it
        // first, as BillingHandler and handlePurchases do. runOnUiThread runs the ad work at once
        // when already on the UI thread and posts it otherwise.
        isPro = prefs.getBoolean("IS_PRO", false);
        runOnUiThread(() -> {
            if (isPro) {
                destroyAds();
            } else {
                loadAds();
            }
        });
    }
}
