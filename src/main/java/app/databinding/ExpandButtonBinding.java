/*
 * View binding for expand_button, the expanded row of the main toolbar (layout_toolbar_main): the
 * arrow that collapses it and the quiz and word-game entries.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.alvolor.all.languages.translator.free.voice.translation.R;

/**
 * getRoot returns expandContainer, the LinearLayout handed to bind, so the binding's root is the
 * expand_button row itself.
 */
public final class ExpandButtonBinding implements ViewBinding {
    @NonNull
    public final LinearLayout expandContainer;

    @NonNull
    public final ImageView menuButton;

    @NonNull
    public final LinearLayout quizButton;

    @NonNull
    public final LinearLayout moreButton;

    /**
     * The constructor stores the four references as given. bind is the method that looks them up.
     */
    public ExpandButtonBinding(@NonNull LinearLayout expandContainer, @NonNull ImageView menuButton,
            @NonNull LinearLayout quizButton, @NonNull LinearLayout moreButton) {
        this.expandContainer = expandContainer;
        this.menuButton = menuButton;
        this.quizButton = quizButton;
        this.moreButton = moreButton;
    }

    @NonNull
    @Override
    public LinearLayout getRoot() {
        return expandContainer;
    }

    @NonNull
    public static ExpandButtonBinding bind(@NonNull View view) {
        // The view is cast to LinearLayout, and its three children are looked up under it by id.
        // quizButton and moreButton are typed LinearLayout, not ImageView, so those ids must point
        // at LinearLayout rows.
        return new ExpandButtonBinding((LinearLayout) view, view.findViewById(R.id.menuButton),
                view.findViewById(R.id.quizButton), view.findViewById(R.id.moreButton));
    }
}
