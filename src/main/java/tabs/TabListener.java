/*
 * Turns a choice of action bar tab into a switch of the active count slot. The tab position is
 * saved as SLOT, and then the activity reloads settings, currency, saved counts and tab titles, in
 * that order.
 */
package tabs;

import android.app.ActionBar;
import android.app.FragmentTransaction;

import com.meldatia.app.cash.MainActivity;

/**
 * Listener of the four count-slot tabs: selecting tab N makes slot N the active one.
 */
public final class TabListener implements ActionBar.TabListener {
    public final MainActivity activity;

    public TabListener(MainActivity activity) {
        this.activity = activity;
    }

    /**
     * While onCreate adds the tabs, reloading is false and the first tab's automatic selection
     * leaves the saved slot alone.
     */
    @Override
    public void onTabSelected(ActionBar.Tab tab, FragmentTransaction ft) {
        if (!activity.reloading)
            return;
        // Saved before the reloads, so the new slot is already stored when they run.
        MainActivity.saveInt("SLOT", tab.getPosition());
        activity.loadSettings();
        activity.refreshCurrency();
        activity.loadSavedCounts();
        activity.updateSlotTitles();
    }

    @Override
    public void onTabUnselected(ActionBar.Tab tab, FragmentTransaction ft) {
    }

    @Override
    public void onTabReselected(ActionBar.Tab tab, FragmentTransaction ft) {
    }
}
