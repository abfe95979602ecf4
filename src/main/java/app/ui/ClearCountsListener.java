/*
 * Zeroes the count of every note, every coin, or both in the main activity's lists, as chosen by
 * the two flags, when a dialog button is pressed. It then redraws the grids, recomputes the totals
 * and saves. The button index is ignored, so any button this listener is attached to performs the
 * clear.
 */
package app.ui;

import android.content.DialogInterface;

import com.meldatia.app.cash.MainActivity;

public final class ClearCountsListener implements DialogInterface.OnClickListener
{
    public final boolean clearNotes, clearCoins;

    public final MainActivity activity;

    public ClearCountsListener(MainActivity activity, boolean clearNotes, boolean clearCoins)
    {
        this.activity = activity;
        this.clearNotes = clearNotes;
        this.clearCoins = clearCoins;
    }

    @Override public final void onClick(DialogInterface dialog, int which)
    {
    	int i;
    	
        if(clearNotes)
        {
            DenominationList denominations = activity.notesList;
            
            i = 0;
            while(i < denominations.size())
            {
                denominations.get(i).count = 0;
                
                i++;
            }
        }

        if(clearCoins)
        {
            DenominationList denominations = activity.coinsList;
            
            i = 0;
            while(i < denominations.size())
            {
                denominations.get(i).count = 0;
                
                i++;
            }
        }

        // These steps run even when both flags are false, so the activity is redrawn and saved
        // either way.
        activity.updateGridAdapters();
        activity.updateTotals();
        activity.saveCounts();
    }
}
