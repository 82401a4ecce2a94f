/*
 * View binding of the pickers' toolbar with its search field (layout search_view_toolbar): search
 * view, back icon and button, title and action button.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.alvolor.all.languages.translator.free.voice.translation.R;
import com.alvolor.all.languages.translator.free.voice.translation.utils.views.MaterialSearchView;

/**
 * The constructor is private, so bind is the only way to get one. LanguageBinding receives an
 * instance built that way.
 */
public final class SearchViewBinding implements ViewBinding {
    @NonNull
    public final View root;
    @NonNull
    public final MaterialSearchView searchView;
    @NonNull
    public final ImageView backIcon;
    /**
     * backButton is a plain View while backIcon is an ImageView: the tap target and its icon are
     * looked up as separate views.
     */
    @NonNull
    public final View backButton;
    @NonNull
    public final TextView titleText;
    @NonNull
    public final ImageView actionButton;

    /**
     * All five lookups search under root; an id not present leaves its field null.
     */
    private SearchViewBinding(@NonNull View root) {
        this.root = root;
        searchView = root.findViewById(R.id.searchView);
        backIcon = root.findViewById(R.id.backIcon);
        backButton = root.findViewById(R.id.backButton);
        titleText = root.findViewById(R.id.titleText);
        actionButton = root.findViewById(R.id.actionButton);
    }

    /**
     * Wraps an already-inflated view without inflating or casting, so root can be any view type.
     */
    @NonNull
    public static SearchViewBinding bind(@NonNull View root) {
        return new SearchViewBinding(root);
    }

    @NonNull
    @Override
    public View getRoot() {
        return root;
    }
}
