/*
 * Renders each semicolon-separated row string as an icon and a caption, using the same bindView
 * for the closed spinner and for its dropdown. The string is parsed on every bind, while the views
 * are inflated once and reused through a CurrencyViewHolder in the tag.
 */
package app.ui;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.meldatia.app.cash.R;

/**
 * Adapter for currency spinner rows showing an icon and a text label.
 */
public final class CurrencyAdapter extends ArrayAdapter<String> {

    public final Context context;
    public final String[] rows;
    public final boolean lightText;

    public CurrencyAdapter(Context context, String[] rows, boolean lightText) {
        super(context, R.id.txt_currency, rows);
        this.context = context;
        this.rows = rows;
        this.lightText = lightText;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        return bindView(position, convertView);
    }

    @Override
    public final View getDropDownView(int position, View convertView, ViewGroup parent) {
        return bindView(position, convertView);
    }

    public final View bindView(int position, View view) {
        CurrencyViewHolder holder;

        if (view == null) {
            view = android.view.View.inflate(context, R.layout.currency_row, null);

            holder = new CurrencyViewHolder();
            holder.icon = (ImageView) view.findViewById(R.id.img_currency);
            holder.label = (TextView) view.findViewById(R.id.txt_currency);
            // The text colour is fixed at inflation: white when lightText is set, black otherwise.
            holder.label.setTextColor(lightText ? Color.WHITE : Color.BLACK);

            view.setTag(holder);
        } else {
            holder = (CurrencyViewHolder) view.getTag();
        }

        // Each row needs at least four fields, and field 1 must parse as an int resource id. For
        // example, "A;123;B;Name" shows "Name (A B)" with icon 123. Fewer fields or a non-numeric
        // field 1 throw.
        String[] columns = rows[position].split(";");
        holder.label.setText(columns[3] + " (" + columns[0] + " " + columns[2] + ")");
        holder.icon.setImageResource(Integer.parseInt(columns[1]));
        return view;
    }
}
