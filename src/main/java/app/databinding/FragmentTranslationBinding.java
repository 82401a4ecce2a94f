/*
 * View binding of the translation tab (layout fragment_translation), built by TranslationFragment
 * from the views it looks up.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.alvolor.all.languages.translator.free.voice.translation.utils.views.RippleViewMic;
import com.google.android.material.appbar.CollapsingToolbarLayout;

/**
 * Has no inflate or bind of its own: every field is set only from the constructor arguments, so
 * this class never looks up an id itself.
 */
public final class FragmentTranslationBinding implements ViewBinding {
    /**
     * Typed as CoordinatorLayout rather than View, so getRoot can return it without a cast.
     */
    @NonNull
    public final CoordinatorLayout root;
    @NonNull
    public final ImageView ivSrcLang;
    @NonNull
    public final ImageView swap;
    @NonNull
    public final ImageView ivTarLang;
    @NonNull
    public final RelativeLayout sourceLanguageFlag;
    @NonNull
    public final RelativeLayout targetLanguageFlag;
    @NonNull
    public final ConstraintLayout contentLayout;
    /**
     * The microphone slot takes the app's RippleViewMic type, so only that class or a subclass can
     * be passed here.
     */
    @NonNull
    public final RippleViewMic ivRecord;
    @NonNull
    public final RecyclerView rvHistory;
    @NonNull
    public final CollapsingToolbarLayout collapsingToolbar;
    @NonNull
    public final TextView headerText;
    @NonNull
    public final TextView inputText;
    @NonNull
    public final TextView tvHistory;
    @NonNull
    public final TextView tvSrcLang;
    @NonNull
    public final TextView tvTarLang;
    @NonNull
    public final View bottomView;

    /**
     * Parameters follow the field order. Many share a type: three ImageViews, five TextViews and
     * two RelativeLayouts. Swapping two of one type still compiles but binds the wrong view;
     * passing tvTarLang where tvSrcLang belongs, for example, makes source-language updates land
     * on the target label.
     */
    public FragmentTranslationBinding(@NonNull CoordinatorLayout root, @NonNull ImageView ivSrcLang, @NonNull ImageView swap,
                                      @NonNull ImageView ivTarLang, @NonNull RelativeLayout sourceLanguageFlag,
                                      @NonNull RelativeLayout targetLanguageFlag, @NonNull ConstraintLayout contentLayout,
                                      @NonNull RippleViewMic ivRecord, @NonNull RecyclerView rvHistory,
                                      @NonNull CollapsingToolbarLayout collapsingToolbar, @NonNull TextView headerText,
                                      @NonNull TextView inputText, @NonNull TextView tvHistory, @NonNull TextView tvSrcLang,
                                      @NonNull TextView tvTarLang, @NonNull View bottomView) {
        // Plain assignments; each final field is set exactly once, here.
        this.root = root;
        this.ivSrcLang = ivSrcLang;
        this.swap = swap;
        this.ivTarLang = ivTarLang;
        this.sourceLanguageFlag = sourceLanguageFlag;
        this.targetLanguageFlag = targetLanguageFlag;
        this.contentLayout = contentLayout;
        this.ivRecord = ivRecord;
        this.rvHistory = rvHistory;
        this.collapsingToolbar = collapsingToolbar;
        this.headerText = headerText;
        this.inputText = inputText;
        this.tvHistory = tvHistory;
        this.tvSrcLang = tvSrcLang;
        this.tvTarLang = tvTarLang;
        this.bottomView = bottomView;
    }

    /**
     * A covariant override: it narrows ViewBinding's View return type to CoordinatorLayout, so
     * callers get the concrete layout type.
     */
    @NonNull
    @Override
    public CoordinatorLayout getRoot() {
        return root;
    }
}
