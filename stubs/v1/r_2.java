// Stand-in for the Google Play Billing log-entry factory of the connection code.
package v1;

import billing.LogEntries;

public final class r_2 {
    private r_2() {
    }

    /** An entry for a failed operation. */
    public static LogEntries a(int reason, int operation, f_2 result) {
        return LogEntries.of(reason, operation, result);
    }

    /** An entry for a successful operation. */
    public static LogEntries b(int operation) {
        return LogEntries.of(0, operation, t_2.i);
    }
}
