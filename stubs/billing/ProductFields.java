// Stand-in for the Google Play Billing product-query entry builder: product id and type.
package billing;

public final class ProductFields {
    public String id;
    public String type;

    /** The argument is not used by this stand-in. */
    public ProductFields(int unused) {
    }
}
