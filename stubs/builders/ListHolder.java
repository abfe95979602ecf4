// Stand-in for the Google Play Billing product-list builder of a product-details query.
package builders;

import billing.ProductSpec;

import com.google.android.gms.internal.play_billing.d_2;

public final class ListHolder {
    public d_2<ProductSpec> items;
}
