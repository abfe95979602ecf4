// Stand-in for the Google Play Billing purchase: its JSON and product ids.
package com.android.billingclient.api;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/** An owned purchase. Nothing in the app creates these; a test may add one to a client's purchases. */
public final class Purchase {
    /** The purchase JSON ("productIds" or "productId", "purchaseToken", "purchaseState", "acknowledged"). */
    public final JSONObject c;

    /**
     * Takes only the JSON; the library's public constructor also takes the purchase signature.
     */
    public Purchase(String json) throws JSONException {
        this.c = new JSONObject(json);
    }

    /** The product ids: the "productIds" array, or else the single "productId". */
    public List<String> a() {
        List<String> ids = new ArrayList<>();
        JSONArray array = c.optJSONArray("productIds");
        if (array != null) {
            for (int n = 0; n < array.length(); n++) {
                ids.add(array.optString(n));
            }
        } else if (c.has("productId")) {
            ids.add(c.optString("productId"));
        }
        return ids;
    }
}
