/*
 * Wraps a single constraint-layout root for the error state with no child references. getRoot
 * returns the same view that was passed to the constructor.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class ErrorStateBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  public ErrorStateBinding(@NonNull ConstraintLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }
}
