/*
 * Sets one note's or coin's count to the number typed into a dialog's text field, then redraws the
 * matching grid, recomputes totals and saves.
 */
package app.ui;

import android.content.DialogInterface;
import android.widget.EditText;

import com.meldatia.app.cash.MainActivity;

public final class ConfirmAmountListener implements DialogInterface.OnClickListener
{
    public final Denomination entry;
    public final boolean isCoin;
    public final EditText amountField;
    public final MainActivity activity;

    public ConfirmAmountListener(MainActivity activity, EditText amountField, Denomination entry, boolean isCoin)
    {
        this.activity = activity;
        this.amountField = amountField;
        this.entry = entry;
        this.isCoin = isCoin;
    }

    @Override public final void onClick(DialogInterface dialog, int which)
    {
    	int count = 0;
    	
        // invalid input counts as zero
        try
        {
        	// Text beyond int range, such as 3000000000, also throws here, so the count becomes
        	// zero.
        	count = Integer.parseInt(amountField.getText().toString());
        }
        catch(Exception exception)
        {
    	}
        
        entry.count = count;

        MainActivity.refreshGrid(activity, isCoin);
        activity.updateTotals();
        activity.saveCounts();
    }
}
