/*
 * Holds the public view and child-binding handles for the question layout
 * fragment_question_type_choice, an answer list, question text and two nested layouts, and the
 * static ways to create or attach a binding for it. Each overload without a component obtains the
 * default one from DataBindingUtil and forwards to a deprecated overload. That overload reaches
 * ViewDataBinding with the fixed layout id, so the result always targets this layout.
 */
package usp.mlearn.uspmobileapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import usp.mlearn.uspmobileapp.R;

public abstract class FragmentQuestionTypeChoiceBinding extends ViewDataBinding {
    @NonNull
    public final ListView answerList;
    @NonNull
    public final QuestionNavigationButtonGroupBinding buttonNavigatoin;
    @NonNull
    public final QuestionCoverBackgroundImageBinding groupBackground;
    @NonNull
    public final TextView questionText;

    /**
     * The subclass supplies the views and children already taken from its mapped array, and this
     * constructor only stores them.
     */
    protected FragmentQuestionTypeChoiceBinding(Object _bindingComponent, View _root, int _localFieldCount, ListView answerList, QuestionNavigationButtonGroupBinding buttonNavigatoin, QuestionCoverBackgroundImageBinding groupBackground, TextView questionText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.answerList = answerList;
        this.buttonNavigatoin = buttonNavigatoin;
        // Marking the children as contained sends their rebind requests up to this binding, so
        // they share one refresh.
        setContainedBinding(this.buttonNavigatoin);
        this.groupBackground = groupBackground;
        setContainedBinding(this.groupBackground);
        this.questionText = questionText;
    }

    @NonNull
    public static FragmentQuestionTypeChoiceBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // This forwards root and attachToRoot unchanged and adds only the default component.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * @deprecated
     */
    @NonNull
    @Deprecated
    public static FragmentQuestionTypeChoiceBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // When attachToRoot is false the view is inflated but left detached, and the caller adds
        // it later.
        return ViewDataBinding.<FragmentQuestionTypeChoiceBinding>inflateInternal(inflater, R.layout.fragment_question_type_choice, root, attachToRoot, component);
    }

    @NonNull
    public static FragmentQuestionTypeChoiceBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    /**
     * @deprecated
     */
    @NonNull
    @Deprecated
    public static FragmentQuestionTypeChoiceBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Passing a null parent means no container supplies layout parameters for the root view.
        return ViewDataBinding.<FragmentQuestionTypeChoiceBinding>inflateInternal(inflater, R.layout.fragment_question_type_choice, null, false, component);
    }

    public static FragmentQuestionTypeChoiceBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    /**
     * @deprecated
     */
    @Deprecated
    public static FragmentQuestionTypeChoiceBinding bind(@NonNull View view, @Nullable Object component) {
        // Expects a view already inflated from fragment_question_type_choice; the cast depends on
        // that fixed id.
        return (FragmentQuestionTypeChoiceBinding)bind(component, view, R.layout.fragment_question_type_choice);
    }
}
