/*
 * Static view helpers: one loads a typeface from the activity's assets onto a TextView, the other
 * turns a Flags reveal code into one edge position of a layout.
 */
package mlearn.usp.splash.utils;

import android.app.Activity;
import android.graphics.Typeface;
import android.widget.RelativeLayout;
import android.widget.TextView;

import mlearn.usp.splash.cnst.Flags;

public class UIUtil {
    public static void setFont(Activity activity, TextView textView, String font) {
        // The font argument is read as a path inside the app's assets folder.
        Typeface robotoTypeface = Typeface.createFromAsset(activity.getAssets(), font);
        textView.setTypeface(robotoTypeface);
    }

    /**
     * Returns the container's top, bottom, left or right edge, relative to its parent, for the
     * matching REVEAL flag; any other value, 0 included, gives 0.
     */
    public static int getRevealDirection(RelativeLayout contentContainer, final int endAnimationFlags) {
        int reveal = 0;

        switch (endAnimationFlags) {
            case Flags.REVEAL_TOP:
                reveal = contentContainer.getTop();
                break;
            case Flags.REVEAL_BOTTOM:
                reveal = contentContainer.getBottom();
                break;
            case Flags.REVEAL_LEFT:
                reveal = contentContainer.getLeft();
                break;
            case Flags.REVEAL_RIGHT:
                reveal = contentContainer.getRight();
                break;
        }
        return reveal;
    }

}
