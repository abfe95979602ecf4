/*
 * Drives the in-app upgrade through a Robolectric activity and the app's billing client, whose
 * purchases and products lists the tests fill directly. Binding only works after startBound
 * registers the store's billing service with the shadow package manager. A pause and resume then
 * makes the app query owned purchases again. The tests check isPro, the IS_PRO preference, the ad
 * banner, the remove-ads button, and whether a purchase was acknowledged.
 */
package com.meldatia.app.cash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.view.View;

import com.android.billingclient.api.Purchase;

import billing.ProductInfo;

import java.util.Arrays;
import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class BillingTest {

    /**
     * A purchased (state 1), unacknowledged premium_upgrade, in the JSON form that Purchase is
     * built from; purchasesThatDoNotCount derives a refunded copy from it by replacing text.
     */
    static final String PREMIUM = "{\"productId\":\"premium_upgrade\",\"purchaseToken\":\"t1\",\"purchaseState\":1,\"acknowledged\":false}";

    static SharedPreferences prefs() {
        return PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
    }

    /** Runs the main looper until done holds, for at most about five seconds. */
    static void await(BooleanSupplier done) throws InterruptedException {
        // 500 rounds of a 10 ms sleep plus a looper run bound the wait near five seconds. The loop
        // ends early once done holds, and it never fails by itself, so callers assert afterwards.
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            ShadowLooper.idleMainLooper();
        }
    }

    /** Registers a Play Store billing service, starts the app and waits for its first purchase query. */
    static ActivityController<MainActivity> startBound() throws Exception {
        ComponentName service = new ComponentName("com.android.vending", "com.android.vending.billing.InAppBillingService");
        ShadowPackageManager pm = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
        // Without this service and its BIND intent filter the client cannot bind, as removeAds
        // shows with billingReady staying false.
        pm.addServiceIfNotPresent(service);
        pm.addIntentFilterForService(service, new IntentFilter("com.android.vending.billing.InAppBillingService.BIND"));
        ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class).setup();
        // IS_PRO is only written once the first purchase query has answered, and that is the point
        // where billingReady must hold.
        await(() -> prefs().contains("IS_PRO"));
        assertTrue(c.get().billingReady);
        return c;
    }

    /** Lets the app query the owned purchases again on resume, waiting until isPro becomes pro. */
    static void requery(ActivityController<MainActivity> c, boolean pro, Purchase... owned) throws Exception {
        MainActivity a = c.get();
        // Replaces the list rather than adding to it, so purchases from an earlier requery do not
        // linger.
        a.billingClient.purchases.clear();
        a.billingClient.purchases.addAll(Arrays.asList(owned));
        // The resume triggers the new purchase query.
        c.pause().resume();
        await(() -> a.isPro == pro);
        // One more looper run lets the UI updates posted after isPro changed reach the views.
        ShadowLooper.idleMainLooper();
    }

    static int visibility(MainActivity a, int id) {
        return a.findViewById(id).getVisibility();
    }

    /** Job 16: unpaid the purchase cannot start; an owned premium_upgrade makes the user pro. */
    @Test
    public void removeAds() throws Exception {
        // Built without startBound, so no billing service is registered for this activity.
        MainActivity unpaid = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertFalse(unpaid.billingReady);
        unpaid.findViewById(R.id.imgRemoveAds).performClick();
        assertEquals(unpaid.getString(R.string.unable_to_initiate_purchase), ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, visibility(unpaid, R.id.adViewLayout));

        ActivityController<MainActivity> c = startBound();
        MainActivity a = c.get();
        assertFalse(a.isPro);
        Purchase purchase = new Purchase(PREMIUM);
        requery(c, true, purchase);
        assertTrue(a.isPro);
        assertTrue(prefs().getBoolean("IS_PRO", false));
        assertEquals(View.GONE, visibility(a, R.id.adViewLayout));
        assertEquals(View.GONE, visibility(a, R.id.imgRemoveAds));
        // The app must have set the acknowledged flag of the new purchase.
        assertTrue(purchase.c.getBoolean("acknowledged"));
        // A fresh start reads the pro state from preferences, which the title shows.
        MainActivity restarted = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals("Cash Counter Pro", restarted.getActionBar().getTitle().toString());
    }

    /** The purchase flow: cancelled, nothing changes; paid, the listener makes the user pro. */
    @Test
    public void buyUpgrade() throws Exception {
        ActivityController<MainActivity> c = startBound();
        MainActivity a = c.get();
        // A listed product with a price is what lets the upgrade be bought once products are
        // queried.
        a.billingClient.products.add(new ProductInfo("premium_upgrade", "$1.99", null));
        ((v1.a) a.billingClient).h.onServiceConnected(null, null);
        // Waits until the product query that follows the connection callback sets upgradeProduct.
        await(() -> a.upgradeProduct != null);
        assertNotNull(a.upgradeProduct);
        ShadowToast.reset();
        // With no purchase in the list, the flow ends as cancelled: no toast, no pro, and the
        // banner stays.
        a.findViewById(R.id.imgRemoveAds).performClick();
        ShadowLooper.idleMainLooper();
        assertFalse(a.isPro);
        assertEquals(null, ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, visibility(a, R.id.adViewLayout));

        // Now the flow returns a purchase, and the purchase listener makes the user pro and shows
        // the upgraded toast.
        a.billingClient.purchases.add(new Purchase(PREMIUM));
        a.findViewById(R.id.imgRemoveAds).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(a.isPro);
        assertEquals(a.getString(R.string.upgraded_to_pro), ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, visibility(a, R.id.adViewLayout));
    }

    /** A refunded (state 4) premium_upgrade or another product withdraws pro and brings the banner back. */
    @Test
    public void purchasesThatDoNotCount() throws Exception {
        ActivityController<MainActivity> c = startBound();
        MainActivity a = c.get();
        requery(c, true, new Purchase(PREMIUM));
        assertTrue(a.isPro);
        // Only the state changes, to 4, so this purchase has the same token and product but is
        // refunded.
        Purchase refunded = new Purchase(PREMIUM.replace("\"purchaseState\":1", "\"purchaseState\":4"));
        // The second purchase names a different product through productIds, so neither owned item
        // counts and pro must be withdrawn.
        requery(c, false, refunded, new Purchase("{\"productIds\":[\"other\"],\"purchaseToken\":\"t2\"}"));
        assertFalse(a.isPro);
        assertFalse(prefs().getBoolean("IS_PRO", true));
        assertEquals(View.VISIBLE, visibility(a, R.id.adViewLayout));
        assertEquals(View.VISIBLE, visibility(a, R.id.imgRemoveAds));
        // A purchase that does not count is never acknowledged.
        assertFalse(refunded.c.getBoolean("acknowledged"));
    }
}
