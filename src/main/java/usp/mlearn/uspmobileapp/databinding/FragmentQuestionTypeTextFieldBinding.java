/*
 * Holds the typed references for the text-field question layout: the navigation and background
 * include bindings, the question TextView and a RecyclerView list. The constructor stores each
 * reference and registers both includes with setContainedBinding so the parent binding tracks
 * them. The non-deprecated inflate and bind methods pass the default DataBindingUtil component to
 * the overloads that take a component. Those resolve the fragment_question_type_text_field layout
 * through inflateInternal or bind.
 */
package usp.mlearn.uspmobileapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class FragmentQuestionTypeTextFieldBinding extends ViewDataBinding {
  @NonNull
  public final QuestionNavigationButtonGroupBinding buttonNavigation;

  @NonNull
  public final QuestionCoverBackgroundImageBinding groupBackground;

  @NonNull
  public final TextView questionText;

  @NonNull
  public final RecyclerView textfieldList;

  /**
   * The implementation class supplies a local field count of 2 and the views taken from its mapped
   * slots.
   */
  protected FragmentQuestionTypeTextFieldBinding(Object _bindingComponent, View _root,
      int _localFieldCount, QuestionNavigationButtonGroupBinding buttonNavigation,
      QuestionCoverBackgroundImageBinding groupBackground, TextView questionText,
      RecyclerView textfieldList) {
    super(_bindingComponent, _root, _localFieldCount);
    this.buttonNavigation = buttonNavigation;
    // Registering each include straight after it is assigned links it to this binding as its
    // container.
    setContainedBinding(this.buttonNavigation);
    this.groupBackground = groupBackground;
    setContainedBinding(this.groupBackground);
    this.questionText = questionText;
    this.textfieldList = textfieldList;
  }

  @NonNull
  public static FragmentQuestionTypeTextFieldBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // This overload adds only the default component. root may be null, and attachToRoot controls
    // whether the view is added to root.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentQuestionTypeTextFieldBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates fragment_question_type_text_field and returns the binding built for
    // it, cast to this type.
    return ViewDataBinding.<FragmentQuestionTypeTextFieldBinding>inflateInternal(inflater, usp.mlearn.uspmobileapp.R.layout.fragment_question_type_text_field, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentQuestionTypeTextFieldBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with the default component, which in turn inflates with no parent.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentQuestionTypeTextFieldBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With a null parent and attachToRoot false, the root view is returned detached and without
    // container layout params.
    return ViewDataBinding.<FragmentQuestionTypeTextFieldBinding>inflateInternal(inflater, usp.mlearn.uspmobileapp.R.layout.fragment_question_type_text_field, null, false, component);
  }

  public static FragmentQuestionTypeTextFieldBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentQuestionTypeTextFieldBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Looks up the binding for an existing view by this layout's id, then casts the result to the
    // text-field binding type.
    return (FragmentQuestionTypeTextFieldBinding)bind(component, view, usp.mlearn.uspmobileapp.R.layout.fragment_question_type_text_field);
  }
}
