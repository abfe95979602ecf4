// Stand-in for an action bar tab: keeps text, position and listener, and the platform tab once
// ActionBarImpl.addTab has added it.
package tabs;

import android.app.ActionBar;

import compat.ActionBarImpl;

public class SlotTab {
    /** The bar this tab belongs to. */
    public final ActionBarImpl owner;
    /** The listener given to the platform tab. */
    public TabListener listener;
    public int position;
    public CharSequence text;
    /** Set by ActionBarImpl.addTab. */
    public ActionBar.Tab platformTab;

    public SlotTab(ActionBarImpl owner) {
        this.owner = owner;
    }

    /** Sets the text, also on the platform tab once it exists. */
    public void setText(CharSequence text) {
        this.text = text;
        if (platformTab != null) {
            platformTab.setText(text);
        }
    }
}
