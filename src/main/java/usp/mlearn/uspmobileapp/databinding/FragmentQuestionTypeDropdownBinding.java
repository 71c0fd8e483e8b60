/*
 * Exposes the public handles for the dropdown question layout fragment_question_type_dropdown, a
 * spinner, question text and two nested layouts, and the static ways to inflate it or bind an
 * existing view to it. The overloads without a component take DataBindingUtil's default and
 * forward to deprecated overloads. Those reach ViewDataBinding with the fixed layout id, so every
 * route returns a binding for this layout.
 */
package usp.mlearn.uspmobileapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import usp.mlearn.uspmobileapp.R;

public abstract class FragmentQuestionTypeDropdownBinding extends ViewDataBinding {
    @NonNull
    public final QuestionNavigationButtonGroupBinding buttonNavigatoin;
    @NonNull
    public final Spinner dropdown;
    @NonNull
    public final QuestionCoverBackgroundImageBinding groupBackground;
    @NonNull
    public final TextView questionText;

    /**
     * The arguments arrive already cast by a subclass from its mapped views; this constructor
     * stores them in declaration order.
     */
    protected FragmentQuestionTypeDropdownBinding(Object _bindingComponent, View _root, int _localFieldCount, QuestionNavigationButtonGroupBinding buttonNavigatoin, Spinner dropdown, QuestionCoverBackgroundImageBinding groupBackground, TextView questionText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.buttonNavigatoin = buttonNavigatoin;
        // Registering each child as contained makes its rebind requests run through this binding's
        // pass.
        setContainedBinding(this.buttonNavigatoin);
        this.dropdown = dropdown;
        this.groupBackground = groupBackground;
        setContainedBinding(this.groupBackground);
        this.questionText = questionText;
    }

    @NonNull
    public static FragmentQuestionTypeDropdownBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Adds the default component and keeps the caller's root and attach choice.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * @deprecated
     */
    @NonNull
    @Deprecated
    public static FragmentQuestionTypeDropdownBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // With attachToRoot true the inflated view joins root; the binding is returned in both
        // cases.
        return ViewDataBinding.<FragmentQuestionTypeDropdownBinding>inflateInternal(inflater, R.layout.fragment_question_type_dropdown, root, attachToRoot, component);
    }

    @NonNull
    public static FragmentQuestionTypeDropdownBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    /**
     * @deprecated
     */
    @NonNull
    @Deprecated
    public static FragmentQuestionTypeDropdownBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // A null parent with no attach means the root view gets no container layout parameters.
        return ViewDataBinding.<FragmentQuestionTypeDropdownBinding>inflateInternal(inflater, R.layout.fragment_question_type_dropdown, null, false, component);
    }

    public static FragmentQuestionTypeDropdownBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    /**
     * @deprecated
     */
    @Deprecated
    public static FragmentQuestionTypeDropdownBinding bind(@NonNull View view, @Nullable Object component) {
        // Meant for a view already inflated from the dropdown layout; the cast relies on the fixed
        // layout id.
        return (FragmentQuestionTypeDropdownBinding)bind(component, view, R.layout.fragment_question_type_dropdown);
    }
}
