// Stand-in for the Google Play Billing acknowledge parameters: the purchase token.
package androidx.emoji2.text;

public final class t_2 {
    /** The purchase token. */
    public String b;

    /** The argument is not used by this stand-in. */
    public t_2(int unused) {
    }
}
