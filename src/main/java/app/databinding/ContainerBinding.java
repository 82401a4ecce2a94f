/*
 * Groups a constraint-layout root, a frame container and a nested toolbar binding. Callers reach
 * the toolbar's own views through the toolbar field rather than through this class, and getRoot
 * returns the root given to the constructor.
 */
package app.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.alvolor.all.languages.translator.free.voice.translation.R;

public final class ContainerBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout root;

    @NonNull
    public final FrameLayout container;

    @NonNull
    public final IncludedLayoutBinding toolbar;

    public ContainerBinding(@NonNull ConstraintLayout root, @NonNull FrameLayout container, @NonNull IncludedLayoutBinding toolbar) {
        this.root = root;
        this.container = container;
        this.toolbar = toolbar;

    }

    @NonNull
    @Override
    public final View getRoot() {
        return root;
    }

    @NonNull
    public static ContainerBinding bind(@NonNull View view) {
        return new ContainerBinding((ConstraintLayout) view, view.findViewById(R.id.container),
            IncludedLayoutBinding.bind(view.findViewById(R.id.toolbar)));
    }
}
