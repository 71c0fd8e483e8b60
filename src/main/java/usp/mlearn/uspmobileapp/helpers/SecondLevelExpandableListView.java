package usp.mlearn.uspmobileapp.helpers;

import android.content.Context;
import android.widget.ExpandableListView;

/**
 * Nested expandable list that measures to the full height of its rows instead of scrolling within
 * a bounded height.
 */
public class SecondLevelExpandableListView extends ExpandableListView {

    public SecondLevelExpandableListView(Context context) {
        super(context);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Allow a very large height so the nested list shows all of its rows
        heightMeasureSpec = MeasureSpec.makeMeasureSpec(999999, MeasureSpec.AT_MOST);

        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
