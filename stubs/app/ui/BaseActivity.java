// Stand-in for the app's activity base: a platform Activity that hands out its platform action bar
// wrapped as compat.ActionBarImpl.
package app.ui;

import android.app.ActionBar;
import android.app.Activity;

import compat.ActionBarImpl;

public abstract class BaseActivity extends Activity {
    private ActionBarImpl actionBarWrapper;

    /** The wrapper of this activity's platform action bar, made once; null while there is none. */
    public ActionBarImpl getSupportActionBar() {
        if (actionBarWrapper == null) {
            ActionBar platformBar = getActionBar();
            if (platformBar != null) {
                actionBarWrapper = new ActionBarImpl(platformBar);
            }
        }
        return actionBarWrapper;
    }
}
