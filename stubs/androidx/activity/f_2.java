// Stand-in for a small posted task. Case 17: DismissListener's step 300 ms after the edit
// dialog closes, which hides the keyboard again.
package androidx.activity;

import app.ui.DismissListener;

public final class f_2 implements Runnable {
    private final int kind;
    private final Object target;

    public f_2(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void run() {
        switch (kind) {
            case 17:
                ((DismissListener) target).activity.hideKeyboard();
                break;
        }
    }
}
