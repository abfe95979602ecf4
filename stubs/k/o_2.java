// Stand-in for the compat menu class whose overflow icons can be switched on (field s).
// The platform menu is never one.
package k;

public class o_2 {
    /** Whether overflow items show their icons. */
    public boolean s;
}
