/*
 * Caches a currency row's icon and caption views so recycled rows skip lookups.
 */
package app.ui;

import android.widget.ImageView;
import android.widget.TextView;

public final class CurrencyViewHolder {
    public ImageView icon;
    public TextView label;
}
