/*
 * Routes a PreferenceActivity's content-view, menu, title, configuration and lifecycle calls
 * through a DelegateImpl that is created on first use. Each override reaches it through
 * getDelegate, so any one of them may be the first to create it. The delegate is set up before the
 * platform onCreate, and onPostResume and onStop switch the action bar's animations on and off.
 */
package app.ui;

import android.content.res.Configuration;
import android.os.Bundle;
import android.preference.PreferenceActivity;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;

import compat.ActionBarImpl;
import compat.Delegate;
import compat.DelegateImpl;
import compatview.AnimatorGroup;
import compatview.CompatMenuInflater;

public abstract class DelegatingPreferenceActivity extends PreferenceActivity {
    public DelegateImpl delegate;

    /**
     * Created on the first call and then kept for the rest of the activity's life.
     */
    public final Delegate getDelegate() {
        if (this.delegate == null) {
            this.delegate = new DelegateImpl(this, null, null, this);
        }
        return this.delegate;
    }

    @Override
    public final void addContentView(View view, ViewGroup.LayoutParams layoutParams) {
        getDelegate().addContentView(view, layoutParams);
    }

    @Override
    public final MenuInflater getMenuInflater() {
        // The inflater is built once. It uses the action bar's themed context when an action bar
        // exists and the delegate's context otherwise; initActionBar is called before actionBar is
        // read.
        DelegateImpl impl = (DelegateImpl) getDelegate();
        if (impl.menuInflater == null) {
            impl.initActionBar();
            ActionBarImpl actionBar = impl.actionBar;
            impl.menuInflater = new CompatMenuInflater(
                    actionBar != null ? actionBar.getThemedContext() : impl.context);
        }
        return impl.menuInflater;
    }

    @Override
    public final void invalidateOptionsMenu() {
        getDelegate().invalidateOptionsMenu();
    }

    @Override
    public final void onConfigurationChanged(Configuration configuration) {
        super.onConfigurationChanged(configuration);
        getDelegate().onConfigurationChanged();
    }

    @Override
    public void onCreate(Bundle bundle) {
        // Both delegate steps run before super.onCreate, so the delegate is already in place for
        // everything the platform onCreate does.
        getDelegate().installViewFactory();
        getDelegate().onCreate();
        super.onCreate(bundle);
    }

    @Override
    public final void onDestroy() {
        // The platform teardown runs first, then the delegate's.
        super.onDestroy();
        getDelegate().onDestroy();
    }

    @Override
    public final void onPostCreate(Bundle bundle) {
        // The platform post-create step runs first, then the delegate's.
        super.onPostCreate(bundle);
        ((DelegateImpl) getDelegate()).onPostCreate();
    }

    @Override
    public final void onPostResume() {
        super.onPostResume();
        DelegateImpl impl = (DelegateImpl) getDelegate();
        impl.initActionBar();
        ActionBarImpl actionBar = impl.actionBar;
        if (actionBar != null) {
            // Action bar animations are turned back on only once the activity has fully resumed.
            actionBar.animationsEnabled = true;
        }
    }

    @Override
    public final void onStop() {
        super.onStop();
        DelegateImpl impl = (DelegateImpl) getDelegate();
        impl.initActionBar();
        ActionBarImpl actionBar = impl.actionBar;
        if (actionBar != null) {
            // Animations are disabled and any running animation is cancelled, so nothing animates
            // while the activity is stopped.
            actionBar.animationsEnabled = false;
            AnimatorGroup animation = actionBar.currentAnimation;
            if (animation != null) {
                animation.cancel();
            }
        }
    }

    @Override
    public final void onTitleChanged(CharSequence charSequence, int color) {
        super.onTitleChanged(charSequence, color);
        // The title reaches the delegate only after the platform has handled it.
        getDelegate().setTitle(charSequence);
    }

    @Override
    public final void setContentView(int layoutResId) {
        // All three setContentView overloads, and addContentView, pass the view to the delegate
        // instead of the platform implementation.
        getDelegate().setContentView(layoutResId);
    }

    @Override
    public void setContentView(View view) {
        getDelegate().setContentView(view);
    }

    @Override
    public final void setContentView(View view, ViewGroup.LayoutParams layoutParams) {
        getDelegate().setContentView(view, layoutParams);
    }
}
