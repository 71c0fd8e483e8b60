/*
 * Produces the same kind of card as the general content compiler, but inflates the
 * card_list_openday layout instead. It fills a title, a message with tappable links and an image
 * from a CardContent model, then returns the result wrapped in a StateCardView. The alternate
 * layout must define imageView2, title_txt and message_txt with the same view types, or the casts
 * and finds below fail.
 */
package usp.mlearn.uspmobileapp.helpers;

import android.content.Context;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.borjabravo.readmoretextview.ReadMoreTextView;
import com.nostra13.universalimageloader.core.ImageLoader;

import it.seaba83.material_swipe_cards.compilers.AbstractCardCompiler;
import it.seaba83.material_swipe_cards.custom.StateCardView;
import it.seaba83.material_swipe_cards.model.AbstractCardModel;

import usp.mlearn.uspmobileapp.R;
import usp.mlearn.uspmobileapp.models.CardContent;

public class ContentModelCompileropenday extends AbstractCardCompiler {

    public ContentModelCompileropenday(Context context){
        super(context);
    }

    @Override
    public StateCardView compile(AbstractCardModel cardModel) {
        // Only CardContent models are accepted; any other model type throws ClassCastException
        // here.
        final CardContent content = (CardContent)cardModel;

        LayoutInflater inflater = LayoutInflater.from(this.getContext());
        StateCardView card = new StateCardView(this.getContext());
        ViewGroup v = (ViewGroup) inflater.inflate(R.layout.card_list_openday, null);
        final ImageView img = (ImageView) v.findViewById(R.id.imageView2);
        final TextView title_txt = (TextView) v.findViewById(R.id.title_txt);
        final ReadMoreTextView message_txt = (ReadMoreTextView) v.findViewById(R.id.message_txt);

        // Setting the movement method before the text lets link spans in the message react to
        // taps.
        message_txt.setMovementMethod(LinkMovementMethod.getInstance());
        title_txt.setText(content.getTitle());
        message_txt.setText(content.getMessage());
        // The image arrives asynchronously through the Universal Image Loader singleton, which
        // must be initialised before this call.
        ImageLoader.getInstance().displayImage(content.getImage(), img);
        // The layout was inflated without a parent, so these MATCH_PARENT params decide how it
        // fills the card.
        card.addView(v, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
        return card;
    }
}
