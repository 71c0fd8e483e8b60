/*
 * Builds the swipe-card view for a CardContent model by inflating card_list_itme, then setting its
 * title, a message whose links can be tapped, and an image loaded from the model's image address.
 * The card library calls compile for each content card, and the filled layout is returned inside a
 * StateCardView sized to match its parent.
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

public class ContentModelCompiler extends AbstractCardCompiler {

    public ContentModelCompiler(Context context){
        super(context);
    }

    @Override
    public StateCardView compile(AbstractCardModel cardModel) {
        // Any model other than CardContent makes this cast throw ClassCastException.
        final CardContent content = (CardContent)cardModel;

        LayoutInflater inflater = LayoutInflater.from(this.getContext());
        StateCardView card = new StateCardView(this.getContext());
        ViewGroup v = (ViewGroup) inflater.inflate(R.layout.card_list_itme, null);
        final ImageView img = (ImageView) v.findViewById(R.id.imageView2);
        final TextView title_txt = (TextView) v.findViewById(R.id.title_txt);
        final ReadMoreTextView message_txt = (ReadMoreTextView) v.findViewById(R.id.message_txt);

        // LinkMovementMethod makes link spans in the message respond to taps instead of being
        // drawn as plain text.
        message_txt.setMovementMethod(LinkMovementMethod.getInstance());
        title_txt.setText(content.getTitle());
        message_txt.setText(content.getMessage());
        // Universal Image Loader fetches the image asynchronously and sets it on img later; its
        // singleton must already be initialised with a configuration before displayImage is
        // called.
        ImageLoader.getInstance().displayImage(content.getImage(), img);
        card.addView(v, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
        return card;
    }
}
