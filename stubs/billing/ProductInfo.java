// Stand-in for the Google Play Billing product details: id, one-time offer and subscription offers.
package billing;

import java.util.List;

/** Details of one product. Nothing in the app creates these; a test may add one to a client's products. */
public final class ProductInfo {
    public final String productId;
    /** Null for an in-app (one-time) product. */
    public List<Object> subscriptionOffers;
    private final OneTimeOffer offer;

    /** A one-time product with the given price text and offer token (may be null). */
    public ProductInfo(String productId, String price, String offerToken) {
        this.productId = productId;
        // The offer is always set, so oneTimeOffer() never gives null, unlike the library, which
        // returns null for subscription products.
        this.offer = new OneTimeOffer(price, offerToken);
    }

    public OneTimeOffer oneTimeOffer() {
        return offer;
    }

    /** The one-time purchase offer of a product. */
    public static final class OneTimeOffer {
        public final String price;
        public final String offerToken;

        public OneTimeOffer(String price, String offerToken) {
            this.price = price;
            this.offerToken = offerToken;
        }
    }
}
