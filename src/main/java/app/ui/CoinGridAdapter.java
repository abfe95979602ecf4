/*
 * Draws denomination entries as grid cells that show a bold label, optional extra lines and a
 * "×count" suffix, rendered from HTML. Cells are inflated once and then reused through a
 * CoinViewHolder stored in the view's tag, so size, padding and text size are set only at
 * inflation. The background is chosen in priority order: the selected position first, then a zero
 * count, then a non-zero count, with coin or note drawables picked by isCoin.
 */
package app.ui;

import android.content.Context;
import android.text.Html;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.meldatia.app.cash.MainActivity;
import com.meldatia.app.cash.R;

public final class CoinGridAdapter extends BaseAdapter {
    public final Context context;
    public final DenominationList denominations;
    public final int cellWidth;
    public final int textSize;
    public final boolean isCoin;
    public final int selected;

    public CoinGridAdapter(MainActivity context, DenominationList denominations, int cellWidth,
                    int textSize, boolean isCoin, int selected) {
        this.context = context;
        this.denominations = denominations;
        this.cellWidth = cellWidth;
        this.textSize = textSize;
        this.isCoin = isCoin;
        this.selected = selected;
    }

    @Override
    public int getCount() {
        return denominations.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        CoinViewHolder holder;
        // The padding is one thirty-second of the cell width on every side. For example, a 320 px
        // cell gets 10 px of padding and a 300 px text width.
        int padding = cellWidth / 32;

        // Only newly inflated cells are sized here; a recycled view keeps its earlier sizing and
        // just fetches its holder from the tag.
        if (convertView == null) {
            convertView = android.view.View.inflate(context, R.layout.grid_cell, null);

            holder = new CoinViewHolder();
            holder.text = (TextView) convertView.findViewById(R.id.text);
            holder.text.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);

            ViewGroup.LayoutParams layout = holder.text.getLayoutParams();
            layout.width = cellWidth - (padding * 2);
            holder.text.setLayoutParams(layout);

            convertView.setPadding(padding, padding, padding, padding);
            convertView.setTag(holder);
        } else {
            holder = (CoinViewHolder) convertView.getTag();
        }

        Denomination entry = denominations.get(position);

        String label = entry.label;
        // A label containing carets is split into lines with the first part in bold. For example,
        // "1^cent^coin" becomes <b>1</b><br>cent<br>coin<br>. One caret, or three or more, take
        // the else branch, which keeps only the first two parts.
        if (label.contains("^")) {
            String[] split = label.split("\\^", -1);
            if (split.length == 3) {
                String top = "<b>" + split[0] + "</b><br>";
                String bot = split[1] + "<br>" + split[2] + "<br>";
                label = top + bot;
            } else {
                label = "<b>" + split[0] + "</b><br>" + split[1] + "<br>";
            }
        } else {
            label = "<b>" + label + "</b><br>";
        }

        int count = entry.count;
        String countStr = "×" + count;
        // The selected cell takes priority over the count test, and its count is bolded as well.
        if (position == selected) {
            holder.text.setBackgroundResource((isCoin) ? R.drawable.coin_bkg_hilite : R.drawable.note_bkg_hilite);
            countStr = "<b>" + countStr + "</b>";
        } else if (count == 0) {
            holder.text.setBackgroundResource((isCoin) ? R.drawable.coin_bkg : R.drawable.note_bkg);
        } else {
            holder.text.setBackgroundResource((isCoin) ? R.drawable.coin_bkg_non_zero : R.drawable.note_bkg_non_zero);
        }

        // A zero count is drawn in the lighter grey, matching its plain background.
        String color = (count == 0) ? "#aaaaaa" : "#666666";
        String coinLabel = label + "<font color='" + color + "'>" + countStr + "</font>";
        holder.text.setText(Html.fromHtml(coinLabel));
        return convertView;
    }
}
