package usp.mlearn.uspmobileapp.models;

import it.seaba83.material_swipe_cards.compilers.AbstractCardCompiler;
import it.seaba83.material_swipe_cards.model.AbstractCardModel;

/**
 * A swipe card with an image URL, a title and a message; its compiler builds the card view.
 */
public class CardContent extends AbstractCardModel {
    private final String image;
    private final String title;
    private final String message;

    public CardContent(String image, String title, String message, AbstractCardCompiler compiler) {
        super(compiler);
        this.image = image;
        this.title = title;
        this.message = message;
    }

    public String getImage() { return image; }

    public String getTitle() { return title; }

    public String getMessage() { return message; }
}
