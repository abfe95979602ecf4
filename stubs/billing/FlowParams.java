// Stand-in for the Google Play Billing purchase-flow parameters.
package billing;

import java.util.List;

public final class FlowParams {
    public final List<ProductParams> productParamsList;

    public FlowParams(List<ProductParams> productParamsList) {
        this.productParamsList = productParamsList;
    }
}
