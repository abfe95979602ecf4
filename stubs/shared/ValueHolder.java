// Stand-in for the Google Play Billing per-product parameter builder: the product and its offer token.
package shared;

public final class ValueHolder {
    public Object first;
    public Object second;

    public ValueHolder(ConstructorMarker marker) {
    }
}
