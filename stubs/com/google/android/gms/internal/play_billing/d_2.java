// Stand-in for the Google Play Billing library's immutable list type.
package com.google.android.gms.internal.play_billing;

import java.util.AbstractList;
import java.util.List;

/** An unmodifiable list. */
public final class d_2<E> extends AbstractList<E> {
    private final List<E> items;

    d_2(List<E> items) {
        this.items = items;
    }

    @Override
    public E get(int index) {
        return items.get(index);
    }

    @Override
    public int size() {
        return items.size();
    }
}
