// Stand-in for the Google Play Billing library's immutable list factory.
package com.google.android.gms.internal.play_billing;

import java.util.ArrayList;
import java.util.List;

public final class f_2 {
    /** An empty list. */
    public static final d_2<Object> m = new d_2<>(List.of());

    private f_2() {
    }

    /** An unmodifiable copy of the list. */
    public static <E> d_2<E> k(List<? extends E> list) {
        return new d_2<>(new ArrayList<E>(list));
    }
}
