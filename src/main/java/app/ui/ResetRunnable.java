/*
 * As a Runnable, performs one reset on the main activity, with the kind fixed by mode at
 * construction. The highlight resets replace the grid's adapter with a new one built with no
 * selected item.
 */
package app.ui;

import com.meldatia.app.cash.MainActivity;

import tabs.SlotTab;

public final class ResetRunnable implements Runnable
{
    public final MainActivity activity;
    public final int mode;

    public ResetRunnable(MainActivity activity, int mode)
    {
        this.mode = mode;
        this.activity = activity;
    }

    @Override public final void run()
    {
    	// 0: clear coin highlight, 1: clear note highlight, 2: end exit window, else: reselect current slot tab
    	switch(mode)
    	{
            case 0:
                activity.selectedCoinIndex = -1;

                // The index is set to -1 before the adapter is built, so the new adapter receives
                // no selection. Sizes are a quarter and a twenty-fourth of minScreenSize, e.g. 270
                // and 45 for 1080.
                activity.coinsGrid.setAdapter(new CoinGridAdapter(activity, activity.coinsList, MainActivity.minScreenSize / 4, MainActivity.minScreenSize / 24, true, activity.selectedCoinIndex));

                activity.coinRefreshHandler = null;

                break;

            case 1:
                activity.selectedNoteIndex = -1;

                activity.notesGrid.setAdapter(new CoinGridAdapter(activity, activity.notesList, MainActivity.minScreenSize / 4, MainActivity.minScreenSize / 24, false, activity.selectedNoteIndex));

                activity.noteRefreshHandler = null;

                break;

            case 2:
            	activity.exitPending = false;

                break;

            default:
                // reloading is set before selectTab, so it is already true while the tab selection
                // runs.
                activity.reloading = true;

                SlotTab tab = activity.actionBar.getTabAt(activity.slot);

                tab.owner.selectTab(tab);

                activity.updateSlotTitles();
        }
    }
}
