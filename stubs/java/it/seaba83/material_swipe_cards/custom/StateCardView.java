// Stand-in for the material_swipe_cards library (seaba83): a card is an androidx CardView.
package it.seaba83.material_swipe_cards.custom;

import android.content.Context;
import android.util.AttributeSet;

import androidx.cardview.widget.CardView;

public class StateCardView extends CardView {

    public StateCardView(Context context) {
        this(context, null);
    }

    public StateCardView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setUseCompatPadding(true);
    }
}
