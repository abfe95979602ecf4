// Stand-in for the compat activity delegate: hands content views, titles and menus to the
// activity's window and its platform action bar.
package compat;

import android.app.ActionBar;
import android.app.Activity;
import android.content.Context;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

public class DelegateImpl extends Delegate {
    private final Activity activity;

    public final Context context;
    public MenuInflater menuInflater;
    /** The activity's platform action bar, wrapped; null until initActionBar finds one. */
    public ActionBarImpl actionBar;

    /** The two middle arguments are not used (callers pass null). */
    public DelegateImpl(Context context, Object unused1, Object unused2, Activity activity) {
        this.context = context;
        this.activity = activity;
    }

    /** Wraps the activity's platform action bar once; it stays null if the window has none. */
    public void initActionBar() {
        if (actionBar == null) {
            ActionBar platformBar = activity.getActionBar();
            if (platformBar != null) {
                actionBar = new ActionBarImpl(platformBar);
            }
        }
    }

    public void onPostCreate() {
        initActionBar();
    }

    // The window is called directly: the activity's own setContentView/addContentView come back
    // here. As Activity does, the action bar is set up after the content.

    @Override
    public void setContentView(int layoutResId) {
        activity.getWindow().setContentView(layoutResId);
        initActionBar();
    }

    @Override
    public void setContentView(View view) {
        activity.getWindow().setContentView(view);
        initActionBar();
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams layoutParams) {
        activity.getWindow().setContentView(view, layoutParams);
        initActionBar();
    }

    @Override
    public void addContentView(View view, ViewGroup.LayoutParams layoutParams) {
        activity.getWindow().addContentView(view, layoutParams);
        initActionBar();
    }

    @Override
    public void setTitle(CharSequence title) {
        // A title set before an action bar is found is dropped, whereas the compat delegate keeps
        // it and applies it once its bar exists.
        if (actionBar != null) {
            actionBar.setTitle(title);
        }
    }

    @Override
    public void invalidateOptionsMenu() {
        activity.getWindow().invalidatePanelMenu(Window.FEATURE_OPTIONS_PANEL);
    }

    // The platform inflates its own widgets and its action bar follows lifecycle and
    // configuration changes through the activity, so these have nothing to add.

    @Override
    public void installViewFactory() {
    }

    @Override
    public void onCreate() {
    }

    @Override
    public void onDestroy() {
    }

    @Override
    public void onConfigurationChanged() {
    }
}
