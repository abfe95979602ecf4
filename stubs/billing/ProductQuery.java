// Stand-in for the Google Play Billing product-details query parameters.
package billing;

import java.util.List;

import builders.ListHolder;

public final class ProductQuery {
    public final List<ProductSpec> products;

    public ProductQuery(ListHolder holder) {
        this.products = holder.items;
    }
}
