/*
 * Keeps one entry's count in step with an editable text field. After each edit the text is parsed
 * into the entry at the index fixed at construction, then the activity redraws its grids,
 * recomputes totals and saves.
 */
package app.ui;

import android.text.Editable;
import android.text.TextWatcher;

import com.meldatia.app.cash.MainActivity;

public final class CountTextWatcher implements TextWatcher
{
    public final int index;
    public final DenominationList entries;
    public final MainActivity activity;

    public CountTextWatcher(MainActivity activity, DenominationList entries, int index)
    {
        this.activity = activity;
        this.entries = entries;
        this.index = index;
    }

    @Override public final void afterTextChanged(Editable editable)
    {
    	String text = "" + editable.toString();
    	
    	// A cleared field counts as zero; any other text must parse as a whole int.
    	entries.get(index).count = text.equals("") ? 0 : Integer.parseInt(text);

        activity.updateGridAdapters();
        activity.updateTotals();
        activity.saveCounts();
    }

    @Override public final void beforeTextChanged(CharSequence text, int start, int count, int after) {}

    @Override public final void onTextChanged(CharSequence text, int start, int before, int count) {}
}
