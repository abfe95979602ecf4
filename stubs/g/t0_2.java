// Stand-in for the tab class MainActivity uses: the same as tabs.SlotTab.
package g;

import compat.ActionBarImpl;

import tabs.SlotTab;

public class t0_2 extends SlotTab {
    public t0_2(ActionBarImpl owner) {
        super(owner);
    }
}
