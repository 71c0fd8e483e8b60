/*
 * Holds the typed view references for the text-area question layout and the static entry points
 * that inflate or bind it. The constructor stores the answer EditText, the question TextView and
 * the two include bindings, and registers each include with setContainedBinding. The overloads
 * without a component fetch DataBindingUtil.getDefaultComponent() and delegate to the deprecated
 * versions that take one. Those call inflateInternal or bind with the
 * fragment_question_type_text_area layout id.
 */
package usp.mlearn.uspmobileapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

public abstract class FragmentQuestionTypeTextAreaBinding extends ViewDataBinding {
  @NonNull
  public final EditText answerTextarea;

  @NonNull
  public final QuestionNavigationButtonGroupBinding buttonNavigatoin;

  @NonNull
  public final QuestionCoverBackgroundImageBinding groupBackground;

  @NonNull
  public final TextView questionText;

  /**
   * _localFieldCount goes straight to ViewDataBinding; the implementation class passes 2, one per
   * include.
   */
  protected FragmentQuestionTypeTextAreaBinding(Object _bindingComponent, View _root,
      int _localFieldCount, EditText answerTextarea,
      QuestionNavigationButtonGroupBinding buttonNavigatoin,
      QuestionCoverBackgroundImageBinding groupBackground, TextView questionText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.answerTextarea = answerTextarea;
    this.buttonNavigatoin = buttonNavigatoin;
    // Each include is registered right after it is assigned, so the parent tracks it as a child
    // binding before any rebind.
    setContainedBinding(this.buttonNavigatoin);
    this.groupBackground = groupBackground;
    setContainedBinding(this.groupBackground);
    this.questionText = questionText;
  }

  @NonNull
  public static FragmentQuestionTypeTextAreaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // root may be null. root and attachToRoot reach inflateInternal unchanged, with the default
    // component added.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentQuestionTypeTextAreaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The layout id fixes which XML is inflated, so the binding returned always matches this
    // layout.
    return ViewDataBinding.<FragmentQuestionTypeTextAreaBinding>inflateInternal(inflater, usp.mlearn.uspmobileapp.R.layout.fragment_question_type_text_area, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentQuestionTypeTextAreaBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentQuestionTypeTextAreaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes a null parent and attachToRoot false, so the returned root view has no parent and
    // gets no layout params from a container.
    return ViewDataBinding.<FragmentQuestionTypeTextAreaBinding>inflateInternal(inflater, usp.mlearn.uspmobileapp.R.layout.fragment_question_type_text_area, null, false, component);
  }

  public static FragmentQuestionTypeTextAreaBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentQuestionTypeTextAreaBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The layout id tells the binding lookup which binding class to build for a view that is
    // already inflated. The result is then cast to this type.
    return (FragmentQuestionTypeTextAreaBinding)bind(component, view, usp.mlearn.uspmobileapp.R.layout.fragment_question_type_text_area);
  }
}
