// Stand-in for the compat action bar: hands every call on to the platform android.app.ActionBar.
// g.u0_2 is the same class under its other name.
package compat;

import android.app.ActionBar;
import android.content.Context;

import compatview.AnimatorGroup;
import tabs.SlotTab;

public class ActionBarImpl {
    private final ActionBar platformBar;

    public boolean animationsEnabled;
    /** The running show/hide animation; the platform bar runs its own, so this stays null. */
    public AnimatorGroup currentAnimation;

    public ActionBarImpl(ActionBar platformBar) {
        this.platformBar = platformBar;
    }

    /** Navigation mode: 0 standard, 2 tabs. */
    public void X(int mode) {
        platformBar.setNavigationMode(mode);
    }

    /** Title from a string resource id. */
    public void Y(int titleRes) {
        platformBar.setTitle(titleRes);
    }

    public void Z(CharSequence title) {
        platformBar.setTitle(title);
    }

    /** Home-as-up. */
    public void V(boolean showHomeAsUp) {
        platformBar.setDisplayHomeAsUpEnabled(showHomeAsUp);
    }

    /** Tab count. */
    public int Q() {
        return platformBar.getTabCount();
    }

    /** Tab at a position. */
    public SlotTab P(int index) {
        return tabAt(index);
    }

    /** Adds a tab: creates its platform tab with its text, listener and itself as tag. */
    public void M(SlotTab tab) {
        ActionBar.Tab platformTab = platformBar.newTab()
                .setText(tab.text)
                .setTabListener(tab.a)
                .setTag(tab);
        tab.platformTab = platformTab;
        platformBar.addTab(platformTab);
    }

    public SlotTab tabAt(int index) {
        return (SlotTab) platformBar.getTabAt(index).getTag();
    }

    public void selectTab(SlotTab tab) {
        platformBar.selectTab(tab.platformTab);
    }

    public Context getThemedContext() {
        return platformBar.getThemedContext();
    }
}
