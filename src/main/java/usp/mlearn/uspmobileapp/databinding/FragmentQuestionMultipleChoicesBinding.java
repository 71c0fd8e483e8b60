/*
 * Typed binding for the fragment_question_multiple_choices layout, exposing its answer list,
 * question text and two included layouts as fields. The static inflate and bind overloads all end
 * in ViewDataBinding calls with this layout's id; those without a component argument pass
 * DataBindingUtil's default component. FragmentQuestionMultipleChoicesBindingImpl extends this
 * class and supplies the actual views to the constructor.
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

public abstract class FragmentQuestionMultipleChoicesBinding extends ViewDataBinding {
  @NonNull
  public final ListView answerList;

  /**
   * Binding of the included navigation button group layout.
   */
  @NonNull
  public final QuestionNavigationButtonGroupBinding buttonNavigatoin;

  /**
   * Binding of the included background image layout.
   */
  @NonNull
  public final QuestionCoverBackgroundImageBinding groupBackground;

  @NonNull
  public final TextView questionText;

  protected FragmentQuestionMultipleChoicesBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ListView answerList, QuestionNavigationButtonGroupBinding buttonNavigatoin,
      QuestionCoverBackgroundImageBinding groupBackground, TextView questionText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.answerList = answerList;
    this.buttonNavigatoin = buttonNavigatoin;
    // Registering each include as a contained binding links it to this binding as its parent.
    setContainedBinding(this.buttonNavigatoin);
    this.groupBackground = groupBackground;
    setContainedBinding(this.groupBackground);
    this.questionText = questionText;
  }

  @NonNull
  public static FragmentQuestionMultipleChoicesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentQuestionMultipleChoicesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false, root only supplies layout params and the view is not added to it.
    return ViewDataBinding.<FragmentQuestionMultipleChoicesBinding>inflateInternal(inflater, R.layout.fragment_question_multiple_choices, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentQuestionMultipleChoicesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentQuestionMultipleChoicesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is given and nothing is attached, so the caller must add the returned root view
    // itself.
    return ViewDataBinding.<FragmentQuestionMultipleChoicesBinding>inflateInternal(inflater, R.layout.fragment_question_multiple_choices, null, false, component);
  }

  public static FragmentQuestionMultipleChoicesBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentQuestionMultipleChoicesBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Binds a view already inflated from this layout and casts the base result to this type.
    return (FragmentQuestionMultipleChoicesBinding)bind(component, view, R.layout.fragment_question_multiple_choices);
  }
}
