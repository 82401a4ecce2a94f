/*
 * View binding for included_layout, the list part of the quiz tab's container layout: its
 * RecyclerView of quiz links.
 */
package app.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.alvolor.all.languages.translator.free.voice.translation.R;

/**
 * Wraps the root of an already-inflated include; it never inflates anything itself.
 */
public final class IncludedLayoutBinding implements ViewBinding {
    @NonNull
    public final FrameLayout root;

    @NonNull
    public final RecyclerView recyclerView;

    /**
     * The public constructor takes both views directly, for callers that already hold them.
     */
    public IncludedLayoutBinding(@NonNull FrameLayout root, @NonNull RecyclerView recyclerView) {
        this.root = root;
        this.recyclerView = recyclerView;
    }

    /**
     * Final and typed as plain View, although root is a FrameLayout.
     */
    @NonNull
    @Override
    public final View getRoot() {
        return root;
    }

    /**
     * Casts the given view to FrameLayout, so it must be the include's root; a view of any other
     * type throws ClassCastException. The list is then found beneath it by id.
     */
    @NonNull
    public static IncludedLayoutBinding bind(@NonNull View view) {
        return new IncludedLayoutBinding((FrameLayout) view, view.findViewById(R.id.recyclerView));
    }
}
