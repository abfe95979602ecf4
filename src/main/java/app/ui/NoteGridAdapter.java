/*
 * Shows a fixed array of labels as bold grid cells whose text area is half as tall as it is wide.
 * Cells are inflated once and reused through a NoteViewHolder kept in the tag. The selected cell
 * gets a green highlight when its position is below 3 and a red one otherwise, and every other
 * cell uses the plain note background.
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

public final class NoteGridAdapter extends BaseAdapter {
    public final Context context;
    public final String[] labels;
    public final int width;
    public final int textSize;
    public final int selected;

    public NoteGridAdapter(MainActivity context, String[] labels, int width, int textSize, int selected) {
        this.context = context;
        this.labels = labels;
        this.width = width;
        this.textSize = textSize;
        this.selected = selected;
    }

    @Override
    public int getCount() {
        return labels.length;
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
        NoteViewHolder holder;
        // The padding is one sixteenth of the width. For example, a 320 px width gives 20 px of
        // padding, a 280 px text width and a 140 px text height.
        int padding = width / 16;

        if (convertView == null) {
            convertView = android.view.View.inflate(context, R.layout.grid_cell, null);

            holder = new NoteViewHolder();
            holder.text = (TextView) convertView.findViewById(R.id.text);
            holder.text.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);

            ViewGroup.LayoutParams layout = holder.text.getLayoutParams();
            layout.width = width - (padding * 2);
            layout.height = layout.width / 2;
            holder.text.setLayoutParams(layout);

            convertView.setPadding(padding, padding, padding, padding);
            convertView.setTag(holder);
        } else {
            holder = (NoteViewHolder) convertView.getTag();
        }

        String label = labels[position];
        holder.text.setText(Html.fromHtml("<b>" + label + "</b>"));

        // The background is set on every bind because a recycled cell still carries the background
        // from its previous position.
        if (position == selected) {
            int resid = (position < 3) ? R.drawable.hilite_green : R.drawable.hilite_red;
            holder.text.setBackgroundResource(resid);
        } else {
            holder.text.setBackgroundResource(R.drawable.note_bkg);
        }

        return convertView;
    }
}
