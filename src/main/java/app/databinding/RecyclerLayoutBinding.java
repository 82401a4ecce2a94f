/*
 * Holds direct references to five views of a list screen: a constraint-layout root with a header,
 * a container frame, a RecyclerView and a footer frame. Callers build it once with every view and
 * then read the final fields, while getRoot hands the root to whatever attaches the layout.
 */
package app.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

public final class RecyclerLayoutBinding implements ViewBinding {

    @NonNull
    public final ConstraintLayout root;

    @NonNull
    public final RelativeLayout header;

    @NonNull
    public final FrameLayout container;

    @NonNull
    public final RecyclerView list;

    @NonNull
    public final FrameLayout footer;

    public RecyclerLayoutBinding(@NonNull ConstraintLayout root,
                                 @NonNull RelativeLayout header,
                                 @NonNull FrameLayout container,
                                 @NonNull RecyclerView list,
                                 @NonNull FrameLayout footer) {
        this.root = root;
        this.header = header;
        this.container = container;
        this.list = list;
        this.footer = footer;
    }

    /**
     * Always returns the root passed to the constructor, which meets the ViewBinding contract.
     */
    @NonNull
    @Override
    public final View getRoot() {
        return root;
    }
}
