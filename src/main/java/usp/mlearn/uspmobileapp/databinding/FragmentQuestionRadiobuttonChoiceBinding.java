/*
 * Typed binding for the fragment_question_radiobutton_choice layout, exposing the question text, a
 * RadioGroup for the choices and the same two included layouts as the multiple-choice binding. Its
 * inflate and bind overloads follow the same pattern: those without a component argument pass
 * DataBindingUtil's default component, and all end in ViewDataBinding calls with this layout's id.
 * The constructor stores the views and registers both includes as contained bindings.
 */
package usp.mlearn.uspmobileapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import usp.mlearn.uspmobileapp.R;

public abstract class FragmentQuestionRadiobuttonChoiceBinding extends ViewDataBinding {
  @NonNull
  public final QuestionNavigationButtonGroupBinding buttonNavigatoin;

  @NonNull
  public final QuestionCoverBackgroundImageBinding groupBackground;

  @NonNull
  public final TextView questionText;

  /**
   * RadioGroup keeps at most one of its radio buttons checked at a time.
   */
  @NonNull
  public final RadioGroup radiobox;

  protected FragmentQuestionRadiobuttonChoiceBinding(Object _bindingComponent, View _root,
      int _localFieldCount, QuestionNavigationButtonGroupBinding buttonNavigatoin,
      QuestionCoverBackgroundImageBinding groupBackground, TextView questionText,
      RadioGroup radiobox) {
    super(_bindingComponent, _root, _localFieldCount);
    this.buttonNavigatoin = buttonNavigatoin;
    // Registering each include as a contained binding links it to this binding as its parent.
    setContainedBinding(this.buttonNavigatoin);
    this.groupBackground = groupBackground;
    setContainedBinding(this.groupBackground);
    this.questionText = questionText;
    this.radiobox = radiobox;
  }

  @NonNull
  public static FragmentQuestionRadiobuttonChoiceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentQuestionRadiobuttonChoiceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false, root only supplies layout params and the view is not added to it.
    return ViewDataBinding.<FragmentQuestionRadiobuttonChoiceBinding>inflateInternal(inflater, R.layout.fragment_question_radiobutton_choice, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentQuestionRadiobuttonChoiceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentQuestionRadiobuttonChoiceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is given and nothing is attached, so the caller must add the returned root view
    // itself.
    return ViewDataBinding.<FragmentQuestionRadiobuttonChoiceBinding>inflateInternal(inflater, R.layout.fragment_question_radiobutton_choice, null, false, component);
  }

  public static FragmentQuestionRadiobuttonChoiceBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentQuestionRadiobuttonChoiceBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Binds a view already inflated from this layout and casts the base result to this type.
    return (FragmentQuestionRadiobuttonChoiceBinding)bind(component, view, R.layout.fragment_question_radiobutton_choice);
  }
}
