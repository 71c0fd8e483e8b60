package usp.mlearn.uspmobileapp.models;

import it.seaba83.material_swipe_cards.compilers.AbstractCardCompiler;
import it.seaba83.material_swipe_cards.model.AbstractCardModel;

/**
 * A swipe card with a title and a message, built by AboutModelCompiler.
 */
public class About extends AbstractCardModel {
    private final String title;
    private final String message;

    public About(String title, String message, AbstractCardCompiler compiler) {
        super(compiler);
        this.title = title;
        this.message = message;
    }

    public String getTitle() { return title; }

    public String getMessage() { return message; }
}
