// Stand-in for the compat action bar's show/hide animation: only a type that can be cancelled.
// The platform action bar runs its own animations, so nothing creates one.
package compatview;

public abstract class AnimatorGroup {
    public abstract void cancel();
}
