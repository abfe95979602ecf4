// Stand-in for the Google Play Billing result type: a response code and a debug message.
package billing;

/** A billing result. Codes follow Play Billing's public response codes (0 is OK). */
public class ResultInfo {
    public final int code;
    public final String debugMessage;

    public ResultInfo(int code, String debugMessage) {
        this.code = code;
        this.debugMessage = debugMessage;
    }
}
