// Stand-in for the Google Play Billing library's empty immutable list.
package com.google.android.gms.internal.play_billing;

import java.util.List;

public final class j_2 {
    /** An empty list. */
    public static final d_2<Object> p = new d_2<>(List.of());

    private j_2() {
    }
}
