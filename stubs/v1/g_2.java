// Stand-in for the Google Play Billing pending-purchases parameters.
package v1;

public final class g_2 {
    /** Pending purchases for one-time products: always enabled. */
    public final boolean a = true;

    /** The argument is a separate option that this stand-in does not use. */
    public g_2(boolean unused) {
    }
}
