/*
 * View binding of the translation language picker (layout activity_language_selector).
 */
package app.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

/**
 * Has no inflate or bind; the caller supplies every view, including the nested search binding.
 */
public final class LanguageBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout root;
    @NonNull
    public final RelativeLayout bannerLayout;
    @NonNull
    public final FrameLayout nativeAdLangs;
    @NonNull
    public final RecyclerView langRecycler;
    /**
     * This must be built before this constructor is called. SearchViewBinding's constructor is
     * private, so SearchViewBinding.bind is the only way to make one.
     */
    @NonNull
    public final SearchViewBinding searchBinding;

    /**
     * Stores the arguments as given, in field order, without checking them or looking anything up.
     */
    public LanguageBinding(@NonNull ConstraintLayout root, @NonNull RelativeLayout bannerLayout, @NonNull FrameLayout nativeAdLangs,
                           @NonNull RecyclerView langRecycler, @NonNull SearchViewBinding searchBinding) {
        this.root = root;
        this.bannerLayout = bannerLayout;
        this.nativeAdLangs = nativeAdLangs;
        this.langRecycler = langRecycler;
        this.searchBinding = searchBinding;
    }

    @NonNull
    @Override
    public View getRoot() {
        return root;
    }
}
