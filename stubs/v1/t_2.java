// Stand-in for the Google Play Billing connection result constants.
package v1;

public final class t_2 {
    /** BILLING_UNAVAILABLE (3): no billing service on the device. */
    public static final f_2 c = new f_2(3, "Billing service unavailable on device.");
    /** DEVELOPER_ERROR (5): already connecting. */
    public static final f_2 d = new f_2(5, "Client is already in the process of connecting to billing service.");
    /** OK (0). */
    public static final f_2 i = new f_2(0, "");
    /** DEVELOPER_ERROR (5): the client was closed. */
    public static final f_2 j = new f_2(5, "Client was already closed and can't be reused.");

    private t_2() {
    }
}
