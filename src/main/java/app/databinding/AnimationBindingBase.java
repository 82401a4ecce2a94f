/*
 * Base data-binding class for a layout that holds a Lottie animation view and a title text view.
 * Subclasses supply the rebinding logic, while these two views stay fixed fields.
 */
package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.airbnb.lottie.LottieAnimationView;

public abstract class AnimationBindingBase extends ViewDataBinding {
  public static final int DEFAULT_ID = 0;

  @NonNull
  public final LottieAnimationView animationView;

  @NonNull
  public final TextView titleView;

  /**
   * @param root Root View to which this ViewDataBinding binds
   */
  public AnimationBindingBase(DataBindingComponent bindingComponent, View root,
                              LottieAnimationView animationView, TextView titleView) {
    // Passes DEFAULT_ID, which is zero, as the local field count, so the base class observes no
    // fields for this binding.
    super(bindingComponent, root, DEFAULT_ID);
    this.animationView = animationView;
    this.titleView = titleView;
  }
}
