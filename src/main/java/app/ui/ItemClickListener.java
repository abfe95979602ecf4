/*
 * Routes taps from three grids by mode. In mode 0 a tap selects the increment step used for
 * counting; the other modes add the selected step to the tapped note's or coin's count. A count
 * changes only when the result stays non-negative, and each accepted change records the tapped
 * position as highlighted, redraws that grid, recomputes totals and saves.
 */
package app.ui;

import android.view.View;
import android.widget.AdapterView;

import com.meldatia.app.cash.MainActivity;
import com.meldatia.app.cash.R;

public final class ItemClickListener implements AdapterView.OnItemClickListener
{
    public final MainActivity activity;
    public final int mode;

    public ItemClickListener(MainActivity activity, int mode)
    {
        this.mode = mode;
        this.activity = activity;
    }

    @Override public final void onItemClick(AdapterView<?> parent, View view, int position, long id)
    {
    	// 0: increment picker, 1: notes grid, else: coins grid
    	switch(mode)
    	{
            case 0:
                activity.playClickSound();

                // Tapping the step that is already chosen only shows a hint; nothing is saved.
                if(activity.incrementIndex == position)
                {
                    activity.showToast(activity.getString(R.string.click_the_notes_coins_to_count));
                }
                else
                {
                    activity.incrementIndex = position;

                    MainActivity.saveInt(activity.incrementKey(), activity.incrementIndex);

                    activity.updateIncrementGrid();
                }

                break;

            case 1:
                activity.playClickSound();

                Denomination denom = activity.notesList.get(position);

                // E.g. a count of 2 with a step of -5 gives -3, which is refused with a toast,
                // while a step of -1 gives 1, which is stored.
                int count = denom.count + activity.incrementValues[activity.incrementIndex];

                if(count < 0)
                {
                    activity.showToast(activity.getString(R.string.count_cannot_be_less));
                }
                else
                {
                    activity.selectedNoteIndex = position;

                    denom.count = count;

                    MainActivity.refreshGrid(activity, false);
                    activity.updateTotals();
                    activity.saveCounts();
                }

                break;

            default:
                activity.playClickSound();

                Denomination coin = activity.coinsList.get(position);

                // Reuses the count variable declared in case 1; Java switch scoping allows this
                // because this branch assigns it before reading it.
                count = coin.count + activity.incrementValues[activity.incrementIndex];

                if(count < 0)
                {
                    activity.showToast(activity.getString(R.string.count_cannot_be_less));
                }
                else
                {
                    activity.selectedCoinIndex = position;

                    coin.count = count;

                    MainActivity.refreshGrid(activity, true);
                    activity.updateTotals();
                    activity.saveCounts();
                }
    	}
    }
}
