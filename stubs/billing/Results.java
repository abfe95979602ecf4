// Stand-in for the Google Play Billing result constants used by the app's billing code.
package billing;

/** Fixed results. */
public final class Results {
    /** SERVICE_DISCONNECTED (-1): the client is not connected. */
    public static final ResultInfo notReady = new ResultInfo(-1, "Service not connected.");
    /** FEATURE_NOT_SUPPORTED (-2). */
    public static final ResultInfo unsupported = new ResultInfo(-2, "Feature not supported.");
    /** DEVELOPER_ERROR (5): an invalid argument. */
    public static final ResultInfo invalidArgument = new ResultInfo(5, "Invalid argument.");

    private Results() {
    }
}
