/*
 * Declares the public handles for a question layout with an answer list, a question text view and
 * two nested layouts, plus the static entry points that inflate that layout or bind an existing
 * view to it. The overloads without a component fill in DataBindingUtil's default component and
 * forward to the deprecated overloads. Those reach ViewDataBinding with the fixed layout id
 * fragment_question_type_checkboxes, so every path yields a binding for that one layout.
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

public abstract class FragmentQuestionTypeCheckboxesBinding extends ViewDataBinding {
    @NonNull
    public final ListView answerList;
    @NonNull
    public final QuestionNavigationButtonGroupBinding buttonNavigatoin;
    @NonNull
    public final QuestionCoverBackgroundImageBinding groupBackground;
    @NonNull
    public final TextView questionText;

    /**
     * _localFieldCount sets how many observed fields the base class tracks; the subclass passes
     * one per nested binding.
     */
    protected FragmentQuestionTypeCheckboxesBinding(Object _bindingComponent, View _root, int _localFieldCount, ListView answerList, QuestionNavigationButtonGroupBinding buttonNavigatoin, QuestionCoverBackgroundImageBinding groupBackground, TextView questionText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.answerList = answerList;
        this.buttonNavigatoin = buttonNavigatoin;
        // Registering each nested binding as contained makes a child's rebind request go through
        // this binding instead of being scheduled on its own.
        setContainedBinding(this.buttonNavigatoin);
        this.groupBackground = groupBackground;
        setContainedBinding(this.groupBackground);
        this.questionText = questionText;
    }

    @NonNull
    public static FragmentQuestionTypeCheckboxesBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // The default component may be null; it is passed on unchanged.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * @deprecated
     */
    @NonNull
    @Deprecated
    public static FragmentQuestionTypeCheckboxesBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // When attachToRoot is true the inflated view is added to root, and the binding is
        // returned either way.
        return ViewDataBinding.<FragmentQuestionTypeCheckboxesBinding>inflateInternal(inflater, R.layout.fragment_question_type_checkboxes, root, attachToRoot, component);
    }

    @NonNull
    public static FragmentQuestionTypeCheckboxesBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    /**
     * @deprecated
     */
    @NonNull
    @Deprecated
    public static FragmentQuestionTypeCheckboxesBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // No parent is given and nothing is attached, so the inflated root takes no layout
        // parameters from a container.
        return ViewDataBinding.<FragmentQuestionTypeCheckboxesBinding>inflateInternal(inflater, R.layout.fragment_question_type_checkboxes, null, false, component);
    }

    public static FragmentQuestionTypeCheckboxesBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    /**
     * @deprecated
     */
    @Deprecated
    public static FragmentQuestionTypeCheckboxesBinding bind(@NonNull View view, @Nullable Object component) {
        // This expects a view already inflated from this layout; the cast relies on the fixed
        // layout id.
        return (FragmentQuestionTypeCheckboxesBinding)bind(component, view, R.layout.fragment_question_type_checkboxes);
    }
}
