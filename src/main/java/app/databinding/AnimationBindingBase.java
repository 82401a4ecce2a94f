/*
 * Base data-binding class for a layout that holds a Lottie animation view and a title text view.
 * Subclasses supply the rebinding logic, while these two views stay fixed fields.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.airbnb.lottie.LottieAnimationView;
import com.alvolor.all.languages.translator.free.voice.translation.R;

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

  /**
   * Inflates activity_splash and binds its animation and title views.
   */
  @NonNull
  public static AnimationBindingBase inflate(@NonNull LayoutInflater inflater) {
    View root = inflater.inflate(R.layout.activity_splash, null, false);
    return new AnimationPanelBinding(null, root,
            root.findViewById(R.id.animationView), root.findViewById(R.id.titleView));
  }
}
