// Stand-in for the Google Play Billing product-query entry: product id and type.
package billing;

public final class ProductSpec {
    public final String id;
    public final String type;

    /**
     * Nothing is checked, unlike the library's product builder, which throws when the id or the
     * type is missing.
     */
    public ProductSpec(ProductFields fields) {
        this.id = fields.id;
        this.type = fields.type;
    }
}
