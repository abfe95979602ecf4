// Stand-in for the compat delegate's shared state: an empty holder.
package compat;

public class DelegateState {
}
