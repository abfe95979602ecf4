// Stand-in for the compat menu class whose overflow items can show their icons.
// The platform menu is never one.
package compatview;

public class MenuBuilder {
    /** Whether overflow items show their icons. */
    public boolean optionalIconsVisible;
}
