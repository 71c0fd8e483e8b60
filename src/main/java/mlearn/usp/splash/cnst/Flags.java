/*
 * Integer codes for the splash content type and the reveal direction; the two groups reuse the
 * values 1 and 2.
 */
package mlearn.usp.splash.cnst;

public class Flags {
    public static final int WITH_PATH = 1;
    public static final int WITH_LOGO = 2;

    public static final int REVEAL_TOP = 1;
    public static final int REVEAL_BOTTOM = 2;
    public static final int REVEAL_LEFT = 3;
    public static final int REVEAL_RIGHT = 4;
}
