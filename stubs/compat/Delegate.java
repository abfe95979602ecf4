// Stand-in for the compat activity delegate: the members DelegatingPreferenceActivity calls.
package compat;

import android.view.View;
import android.view.ViewGroup;

public abstract class Delegate {
    public abstract void addContentView(View view, ViewGroup.LayoutParams layoutParams);

    public abstract void invalidateOptionsMenu();

    /**
     * AppCompatDelegate's onConfigurationChanged takes a Configuration and its onCreate takes a
     * Bundle; here neither takes an argument.
     */
    public abstract void onConfigurationChanged();

    public abstract void installViewFactory();

    public abstract void onCreate();

    public abstract void onDestroy();

    public abstract void setTitle(CharSequence title);

    public abstract void setContentView(int layoutResId);

    public abstract void setContentView(View view);

    public abstract void setContentView(View view, ViewGroup.LayoutParams layoutParams);
}
