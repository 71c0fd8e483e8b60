package usp.mlearn.uspmobileapp.databinding;

import android.view.View;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Base binding for question_navigation_button_group, the Next button that the question layouts
 * include as buttonNavigatoin.
 */
public abstract class QuestionNavigationButtonGroupBinding extends ViewDataBinding {
    @NonNull
    public final Button nextButton;

    protected QuestionNavigationButtonGroupBinding(Object _bindingComponent, View _root, int _localFieldCount, Button nextButton) {
        super(_bindingComponent, _root, _localFieldCount);
        this.nextButton = nextButton;
    }
}
