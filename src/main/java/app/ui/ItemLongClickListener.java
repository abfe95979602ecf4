/*
 * Opens the count-edit dialog for a long-pressed grid item, passing whether the item is a coin as
 * decided by the mode given at construction.
 */
package app.ui;

import android.view.View;
import android.widget.AdapterView;

import com.meldatia.app.cash.MainActivity;

public final class ItemLongClickListener implements AdapterView.OnItemLongClickListener
{
    public final MainActivity activity;
    public final int mode;

    public ItemLongClickListener(MainActivity activity, int mode)
    {
        this.mode = mode;
        this.activity = activity;
    }

    @Override public final boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id)
    {
    	// mode 0 edits the coins grid, any other mode the notes grid
    	switch(mode)
    	{
            case 0: activity.showEditCountDialog(position, true); break;
            default: activity.showEditCountDialog(position, false);
        }

        // Returning true reports the long press as consumed.
        return true;
    }
}
