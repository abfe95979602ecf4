/*
 * Caches a grid cell's TextView so recycled views skip findViewById.
 */
package app.ui;

import android.widget.TextView;

public final class CoinViewHolder {
    public TextView text;
}
