/*
 * View binding of the quick-translation panel (layout quick_translation), built by hand in
 * QuickTranslationActivity.onCreate with the views in this constructor's order.
 */
package app.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatSpinner;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/**
 * All fields are public and final, including rootView, and nothing is looked up here: each view is
 * exactly what the constructor received.
 */
public final class QuickTranslationBinding implements ViewBinding {
    /**
     * Reading rootView directly and calling getRoot give the same view.
     */
    @NonNull public final ConstraintLayout rootView;
    @NonNull public final FrameLayout bottomSheet;
    @NonNull public final ImageView closeButton;
    @NonNull public final ImageView shareButton;
    @NonNull public final ImageView menuButton;
    @NonNull public final ImageView speakTargetButton;
    @NonNull public final ImageView speakSourceButton;
    @NonNull public final ProgressBar progressBar;
    /**
     * The language picker is an AppCompatSpinner and the clipboard toggle is a SwitchCompat, so
     * only those AppCompat types fit these slots.
     */
    @NonNull public final AppCompatSpinner languageSpinner;
    @NonNull public final SwitchCompat switchClip;
    @NonNull public final View viewSpace;
    @NonNull public final TextView errorText;
    @NonNull public final TextView sourceTextView;
    @NonNull public final TextView targetLanguageText;
    /**
     * clipboardButton and bottomView, like viewSpace, are typed as plain View, so any widget can
     * be passed for them.
     */
    @NonNull public final View clipboardButton;
    @NonNull public final View bottomView;

    /**
     * Sixteen arguments in field order. Five are ImageViews (close, share, menu, speak target,
     * speak source) and three are TextViews (errorText, sourceTextView, targetLanguageText), so
     * swapping two of a kind compiles silently. The three View slots accept any of the sixteen
     * views.
     */
    public QuickTranslationBinding(@NonNull ConstraintLayout rootView, @NonNull FrameLayout bottomSheet,
                                   @NonNull ImageView closeButton, @NonNull ImageView shareButton,
                                   @NonNull ImageView menuButton, @NonNull ImageView speakTargetButton,
                                   @NonNull ImageView speakSourceButton, @NonNull ProgressBar progressBar,
                                   @NonNull AppCompatSpinner languageSpinner, @NonNull SwitchCompat switchClip,
                                   @NonNull View viewSpace, @NonNull TextView errorText,
                                   @NonNull TextView sourceTextView, @NonNull TextView targetLanguageText,
                                   @NonNull View clipboardButton, @NonNull View bottomView) {
        // One assignment per field, in field order; each final field is set exactly once.
        this.rootView = rootView;
        this.bottomSheet = bottomSheet;
        this.closeButton = closeButton;
        this.shareButton = shareButton;
        this.menuButton = menuButton;
        this.speakTargetButton = speakTargetButton;
        this.speakSourceButton = speakSourceButton;
        this.progressBar = progressBar;
        this.languageSpinner = languageSpinner;
        this.switchClip = switchClip;
        this.viewSpace = viewSpace;
        this.errorText = errorText;
        this.sourceTextView = sourceTextView;
        this.targetLanguageText = targetLanguageText;
        this.clipboardButton = clipboardButton;
        this.bottomView = bottomView;
    }

    /**
     * A covariant override: it narrows the return type to ConstraintLayout, so callers need no
     * cast.
     */
    @NonNull
    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
