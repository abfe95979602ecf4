// Stand-in for the Google Play Billing result type as the app's connection code names it.
package v1;

import billing.ResultInfo;

public final class f_2 extends ResultInfo {
    public f_2(int code, String debugMessage) {
        super(code, debugMessage);
    }
}
