// Stand-in for the Google Play Billing client's log entries: one small entry per logged event.
package billing;

/** One log entry: why (reason), for which operation, and with which result (may be null). */
public final class LogEntries {
    public final int reason;
    public final int operation;
    public final ResultInfo result;

    private LogEntries(int reason, int operation, ResultInfo result) {
        this.reason = reason;
        this.operation = operation;
        this.result = result;
    }

    public static LogEntries of(int reason, int operation, ResultInfo result) {
        return new LogEntries(reason, operation, result);
    }
}
