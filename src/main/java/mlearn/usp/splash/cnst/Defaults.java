/*
 * Shared constants for the splash screen: a title, a 400 by 400 base size, animation durations,
 * text size, stroke width and an empty text value.
 */
package mlearn.usp.splash.cnst;

public class Defaults {
    public static final String APP_TITLE = "Awesome Splash Screen";

    public static final int ORIGINAL_WIDTH = 400;
    public static final int ORIGINAL_HEIGHT = 400;

    public static final int ANIM_DRAWING = 2000;
    public static final int ANIM_FILLING = 2000;
    public static final int ANIM_REVEAL = 2000;
    /**
     * The logo animation takes its length from ANIM_REVEAL, so changing the reveal duration
     * changes both.
     */
    public static final int ANIM_LOGO = ANIM_REVEAL;
    public static final int ANIM_TEXT = 1500;

    public static final float TEXT_SIZE = 40;
    public static final int STROKE_WIDTH = 2;

    public static final String EMPTY = "";
}
