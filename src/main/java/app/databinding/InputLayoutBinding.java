/*
 * View binding of the input bar included in the input screen (layout input_layout): the text
 * field, its clear, speak and translate buttons, the action icon and the hint shown while empty.
 */
package app.databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.alvolor.all.languages.translator.free.voice.translation.R;
import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton;

/**
 * Wraps an already-inflated input bar. root stays a plain View, so the bar's outer layout can be
 * of any type.
 */
public final class InputLayoutBinding implements ViewBinding {
    @NonNull
    public final View root;
    @NonNull
    public final EditText inputEditText;
    @NonNull
    public final ImageView clearButton;
    @NonNull
    public final ImageView speakButton;
    @NonNull
    public final ImageView translateButton;
    @NonNull
    public final ImageView actionIcon;
    /**
     * The hint is a Material ExtendedFloatingActionButton rather than a TextView, so callers get
     * that widget's own API.
     */
    @NonNull
    public final ExtendedFloatingActionButton hintView;

    /**
     * Arguments follow the field order. The clear, speak, translate and action buttons are all
     * ImageViews, so the compiler cannot catch two of them being swapped.
     */
    public InputLayoutBinding(@NonNull View root, @NonNull EditText inputEditText, @NonNull ImageView clearButton,
                              @NonNull ImageView speakButton, @NonNull ImageView translateButton,
                              @NonNull ImageView actionIcon, @NonNull ExtendedFloatingActionButton hintView) {
        this.root = root;
        this.inputEditText = inputEditText;
        this.clearButton = clearButton;
        this.speakButton = speakButton;
        this.translateButton = translateButton;
        this.actionIcon = actionIcon;
        this.hintView = hintView;
    }

    /**
     * Makes six lookups under root, in constructor order. An id absent from the tree passes null
     * for that view.
     */
    @NonNull
    public static InputLayoutBinding bind(@NonNull View root) {
        return new InputLayoutBinding(root, root.findViewById(R.id.inputEditText), root.findViewById(R.id.clearButton),
                root.findViewById(R.id.speakButton), root.findViewById(R.id.translateButton),
                root.findViewById(R.id.actionIcon), root.findViewById(R.id.hintView));
    }

    /**
     * Returns the same view that bind was given.
     */
    @NonNull
    @Override
    public View getRoot() {
        return root;
    }
}
