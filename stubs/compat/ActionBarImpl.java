// Stand-in for the compat action bar: hands every call on to the platform android.app.ActionBar.
package compat;

import android.app.ActionBar;
import android.content.Context;

import compatview.AnimatorGroup;
import tabs.SlotTab;

public class ActionBarImpl {
    private final ActionBar platformBar;

    /**
     * Unlike the compat bar, where this flag switches its show/hide animation, nothing here reads
     * it.
     */
    public boolean animationsEnabled;
    /** The running show/hide animation; the platform bar runs its own, so this stays null. */
    public AnimatorGroup currentAnimation;

    public ActionBarImpl(ActionBar platformBar) {
        this.platformBar = platformBar;
    }

    /** Navigation mode: 0 standard, 2 tabs. */
    public void setNavigationMode(int mode) {
        platformBar.setNavigationMode(mode);
    }

    public void setTitle(int titleRes) {
        platformBar.setTitle(titleRes);
    }

    public void setTitle(CharSequence title) {
        platformBar.setTitle(title);
    }

    public void setDisplayHomeAsUpEnabled(boolean showHomeAsUp) {
        platformBar.setDisplayHomeAsUpEnabled(showHomeAsUp);
    }

    public int getTabCount() {
        return platformBar.getTabCount();
    }

    /** Adds a tab: creates its platform tab with its text, listener and itself as tag. */
    public void addTab(SlotTab tab) {
        ActionBar.Tab platformTab = platformBar.newTab()
                .setText(tab.text)
                .setTabListener(tab.listener)
                .setTag(tab);
        tab.platformTab = platformTab;
        platformBar.addTab(platformTab);
    }

    public SlotTab getTabAt(int index) {
        return (SlotTab) platformBar.getTabAt(index).getTag();
    }

    public void selectTab(SlotTab tab) {
        platformBar.selectTab(tab.platformTab);
    }

    public Context getThemedContext() {
        return platformBar.getThemedContext();
    }
}
