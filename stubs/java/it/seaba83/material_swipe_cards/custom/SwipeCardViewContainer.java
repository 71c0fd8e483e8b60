// Stand-in for the material_swipe_cards library (seaba83): a vertical list of cards.
package it.seaba83.material_swipe_cards.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import it.seaba83.material_swipe_cards.model.AbstractCardModel;

public class SwipeCardViewContainer extends LinearLayout {

    public SwipeCardViewContainer(Context context) {
        this(context, null);
    }

    public SwipeCardViewContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public void putCardView(int index, AbstractCardModel model) {
        StateCardView card = model.getCardView();
        if (index < getChildCount()) {
            removeViewAt(index);
        }
        addView(card, Math.min(index, getChildCount()));
    }
}
