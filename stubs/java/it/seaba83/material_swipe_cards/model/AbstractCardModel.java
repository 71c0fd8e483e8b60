// Stand-in for the material_swipe_cards library (seaba83): a card's data, which keeps the compiler that draws it.
package it.seaba83.material_swipe_cards.model;

import it.seaba83.material_swipe_cards.compilers.AbstractCardCompiler;
import it.seaba83.material_swipe_cards.custom.StateCardView;

public abstract class AbstractCardModel {

    private AbstractCardCompiler compiler;

    public AbstractCardModel() {
    }

    public AbstractCardModel(AbstractCardCompiler compiler) {
        this.compiler = compiler;
    }

    public void setCompiler(AbstractCardCompiler compiler) {
        this.compiler = compiler;
    }

    public AbstractCardCompiler getCompiler() {
        return compiler;
    }

    public StateCardView getCardView() {
        return compiler.compile(this);
    }
}
