// Stand-in for the action bar class MainActivity uses: the same as compat.ActionBarImpl.
package g;

import android.app.ActionBar;

import compat.ActionBarImpl;

public class u0_2 extends ActionBarImpl {
    public u0_2(ActionBar platformBar) {
        super(platformBar);
    }
}
