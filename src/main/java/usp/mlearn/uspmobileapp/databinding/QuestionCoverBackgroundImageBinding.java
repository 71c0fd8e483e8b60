/*
 * Holds the typed reference for the cover background layout, which has a single ImageView, plus
 * the static entry points that create the binding. The overloads without a component add
 * DataBindingUtil.getDefaultComponent() and delegate. The delegates call inflateInternal with the
 * question_cover_background_image layout, or bind for a view that already exists.
 */
package usp.mlearn.uspmobileapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

public abstract class QuestionCoverBackgroundImageBinding extends ViewDataBinding {
  @NonNull
  public final ImageView coverBackgroundImage;

  /**
   * Unlike the question bindings, there are no include bindings here to register, only the
   * ImageView to store.
   */
  protected QuestionCoverBackgroundImageBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageView coverBackgroundImage) {
    super(_bindingComponent, _root, _localFieldCount);
    this.coverBackgroundImage = coverBackgroundImage;
  }

  @NonNull
  public static QuestionCoverBackgroundImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // The parent and attach flag pass through unchanged.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static QuestionCoverBackgroundImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The layout id picks the XML to inflate and the binding type to return.
    return ViewDataBinding.<QuestionCoverBackgroundImageBinding>inflateInternal(inflater, usp.mlearn.uspmobileapp.R.layout.question_cover_background_image, root, attachToRoot, component);
  }

  @NonNull
  public static QuestionCoverBackgroundImageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static QuestionCoverBackgroundImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent, so the root view comes back detached.
    return ViewDataBinding.<QuestionCoverBackgroundImageBinding>inflateInternal(inflater, usp.mlearn.uspmobileapp.R.layout.question_cover_background_image, null, false, component);
  }

  public static QuestionCoverBackgroundImageBinding bind(@NonNull View view) {
    // Binds an existing view using the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static QuestionCoverBackgroundImageBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The layout id lets the binding lookup build the right class for this view before the cast.
    return (QuestionCoverBackgroundImageBinding)bind(component, view, usp.mlearn.uspmobileapp.R.layout.question_cover_background_image);
  }
}
