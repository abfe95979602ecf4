// Stand-in for the Google Play Billing purchase-flow parameters builder.
package billing;

import java.util.ArrayList;

public final class FlowParamsBuilder {
    public ArrayList<ProductParams> productParamsList;

    public FlowParams build() {
        // No check is made, so a null or empty list passes through, unlike the library's builder,
        // which throws IllegalArgumentException when no product details are given.
        return new FlowParams(productParamsList);
    }
}
