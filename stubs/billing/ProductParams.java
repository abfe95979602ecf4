// Stand-in for the Google Play Billing per-product purchase-flow parameters.
package billing;

import shared.ValueHolder;

public final class ProductParams {
    public final ProductInfo product;
    public final String offerToken;

    /** holder.first is the ProductInfo, holder.second the offer token (may be null). */
    public ProductParams(ValueHolder holder) {
        this.product = (ProductInfo) holder.first;
        this.offerToken = (String) holder.second;
    }
}
