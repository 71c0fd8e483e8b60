/*
 * Builds the swipe-card view for an About model by inflating the list_about_itme layout, filling
 * its title and expandable message text from the model, and wrapping the result in a
 * StateCardView. The card library calls compile once for each card model it needs to show.
 */
package usp.mlearn.uspmobileapp.helpers;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.borjabravo.readmoretextview.ReadMoreTextView;

import it.seaba83.material_swipe_cards.compilers.AbstractCardCompiler;
import it.seaba83.material_swipe_cards.custom.StateCardView;
import it.seaba83.material_swipe_cards.model.AbstractCardModel;

import usp.mlearn.uspmobileapp.R;
import usp.mlearn.uspmobileapp.models.About;

public class AboutModelCompiler extends AbstractCardCompiler {

    public AboutModelCompiler(Context context){
        super(context);
    }

    @Override
    public StateCardView compile(AbstractCardModel cardModel) {

        // Only About models may reach this compiler; any other AbstractCardModel makes the cast
        // throw ClassCastException.
        final About about = (About)cardModel;

        LayoutInflater inflater = LayoutInflater.from(this.getContext());
        StateCardView card = new StateCardView(this.getContext());
        // Inflating with a null parent leaves the root without layout params, so the explicit
        // MATCH_PARENT params given to addView below are the ones that apply.
        ViewGroup v = (ViewGroup) inflater.inflate(R.layout.list_about_itme, null);
        final TextView title_txt = (TextView)v.findViewById(R.id.title_txt);
        final ReadMoreTextView message_txt = (ReadMoreTextView)v.findViewById(R.id.message_txt);

        title_txt.setText(about.getTitle());
        message_txt.setText(about.getMessage());

        card.addView(v, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
        return card;
    }
}
