/*
 * Holds the rating question screen's views as public final fields that the constructor assigns
 * once from what a subclass passes up. The two included layouts are also registered as contained
 * bindings, so rebinds that either child requests are routed through this binding.
 */
package usp.mlearn.uspmobileapp.databinding;

import android.view.View;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Base binding for fragment_question_type_rating: the question text, three rating bars and the
 * bindings of the two included layouts.
 */
public abstract class FragmentQuestionTypeRatingBinding extends ViewDataBinding {
    @NonNull
    public final QuestionNavigationButtonGroupBinding buttonNavigatoin;
    @NonNull
    public final QuestionCoverBackgroundImageBinding groupBackground;
    @NonNull
    public final TextView questionText;
    @NonNull
    public final RatingBar ratingBarHeart;
    @NonNull
    public final RatingBar ratingBarSmiley;
    @NonNull
    public final RatingBar ratingBarStar;

    protected FragmentQuestionTypeRatingBinding(Object _bindingComponent, View _root, int _localFieldCount, QuestionNavigationButtonGroupBinding buttonNavigatoin, QuestionCoverBackgroundImageBinding groupBackground, TextView questionText, RatingBar ratingBarHeart, RatingBar ratingBarSmiley, RatingBar ratingBarStar) {
        super(_bindingComponent, _root, _localFieldCount);
        this.buttonNavigatoin = buttonNavigatoin;
        // Marking the include as contained links its rebinds to this parent; groupBackground below
        // is registered the same way, while the plain views need no such step.
        setContainedBinding(this.buttonNavigatoin);
        this.groupBackground = groupBackground;
        setContainedBinding(this.groupBackground);
        this.questionText = questionText;
        this.ratingBarHeart = ratingBarHeart;
        this.ratingBarSmiley = ratingBarSmiley;
        this.ratingBarStar = ratingBarStar;
    }
}
