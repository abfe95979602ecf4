/*
 * When a dialog is dismissed, hides the soft keyboard, redraws the notes or coins grid chosen by
 * isCoin, then hides the keyboard again 300 ms later.
 */
package app.ui;

import android.content.DialogInterface;
import android.os.Handler;

import com.meldatia.app.cash.MainActivity;

public final class DismissListener implements DialogInterface.OnDismissListener
{
    public final MainActivity activity;
    public final boolean isCoin;

    public DismissListener(MainActivity activity, boolean isCoin)
    {
        this.activity = activity;
        this.isCoin = isCoin;
    }

    @Override public final void onDismiss(DialogInterface dialog)
    {
        activity.hideKeyboard();
        MainActivity.refreshGrid(activity, isCoin);

        // Handler() binds to the calling thread's Looper, here the thread delivering the dismiss
        // callback.
        new Handler().postDelayed(() -> activity.hideKeyboard(), 300L);
    }
}
