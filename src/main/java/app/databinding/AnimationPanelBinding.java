/*
 * Concrete binding for the animation panel that tracks only whether a rebind is pending, using one
 * dirty bit in dirtyFlags. invalidateAll sets the bit and asks for a rebind, hasPendingBindings
 * reads it, and executeBindings clears it without touching any view. The binding declares no
 * variables and observes no fields.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import com.airbnb.lottie.LottieAnimationView;

public final class AnimationPanelBinding extends AnimationBindingBase {

  // view IDs mapped to their binding indexes:
  @Nullable
  public static final SparseIntArray idMap = new SparseIntArray();

  static {
    // Maps each view ID to a binding index from 1 to 8. Lookups go by ID, so the order of the puts
    // does not matter.
    idMap.put(2131363202, 1);
    idMap.put(2131362288, 2);
    idMap.put(2131361911, 3);
    idMap.put(2131363201, 4);
    idMap.put(2131362094, 5);
    idMap.put(2131362412, 6);
    idMap.put(2131363255, 7);
    idMap.put(2131362521, 8);
  }

  /**
   * Shared dirty state: 1 after invalidateAll and 0 after executeBindings. Every read and write
   * below holds the lock on this binding.
   */
  public long dirtyFlags;

  public AnimationPanelBinding(DataBindingComponent bindingComponent, View root,
                               LottieAnimationView animationView, TextView titleView) {
    super(bindingComponent, root,
            animationView,
            titleView);
  }

  @Override
  public final boolean hasPendingBindings() {
    synchronized (this) {
      if (dirtyFlags == 0)
      return false;
    }
    return true;
  }

  @Override
  public final void invalidateAll() {
    synchronized (this) {
      dirtyFlags = 1;
    }
    requestRebind();
  }

  @Override
  public final void executeBindings() {
    synchronized (this) {
      dirtyFlags = 0;
    }
  }

  @Override
  public final boolean setVariable(int variableId, @Nullable Object variable) {
    return true;
  }

  @Override
  public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }
}
