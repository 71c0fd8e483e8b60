// Stand-in for the material_swipe_cards library (seaba83): turns a card model into its card view.
package it.seaba83.material_swipe_cards.compilers;

import android.content.Context;

import it.seaba83.material_swipe_cards.custom.StateCardView;
import it.seaba83.material_swipe_cards.model.AbstractCardModel;

public abstract class AbstractCardCompiler {

    private final Context context;

    public AbstractCardCompiler(Context context) {
        this.context = context;
    }

    public Context getContext() {
        return context;
    }

    public abstract StateCardView compile(AbstractCardModel cardModel);
}
