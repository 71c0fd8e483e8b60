/*
 * A RelativeLayout that measures itself square, with a side taken from the width it is offered.
 * All four constructors only forward to the matching RelativeLayout constructor, so it can be
 * created in code or inflated from XML.
 */
package usp.mlearn.uspmobileapp.helpers;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public class SquareLayout extends RelativeLayout {

    public SquareLayout(final Context context) {
        super(context);
    }

    public SquareLayout(final Context context, final AttributeSet attrs) {
        super(context, attrs);
    }

    public SquareLayout(final Context context, final AttributeSet attrs, final int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public SquareLayout(final Context context, final AttributeSet attrs, final int defStyleAttr, final int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    /**
     * For example, a parent offering an exact width of 300 px gets an exact 300 px height too,
     * whatever height the parent proposed.
     */
    @Override
    protected void onMeasure(final int widthMeasureSpec, final int heightMeasureSpec) {
        // Use the width spec for the height too, keeping the layout square
        super.onMeasure(widthMeasureSpec, widthMeasureSpec);
    }
}
