// Stand-in for a constructor marker type of the Google Play Billing library (only passed as null).
package shared;

public final class ConstructorMarker {
    private ConstructorMarker() {
    }
}
