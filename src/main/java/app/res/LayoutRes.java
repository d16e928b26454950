/*
 * Holds a single fixed integer resource id as a compile-time constant.
 */
package app.res;

public final class LayoutRes {
    public static final int DEFAULT_LAYOUT = 2131689499;
}
