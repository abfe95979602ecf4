// Stand-in for the app's activity base: a platform Activity that hands out its platform action bar
// wrapped as g.u0_2.
package app.ui;

import android.app.ActionBar;
import android.app.Activity;

import g.u0_2;

public abstract class BaseActivity extends Activity {
    private u0_2 actionBarWrapper;

    /** The wrapper of this activity's platform action bar, made once; null while there is none. */
    public u0_2 s() {
        if (actionBarWrapper == null) {
            ActionBar platformBar = getActionBar();
            if (platformBar != null) {
                actionBarWrapper = new u0_2(platformBar);
            }
        }
        return actionBarWrapper;
    }
}
