/*
 * Holds direct references to five views of a list screen: a constraint-layout root with a header,
 * a container frame, a RecyclerView and a footer frame. Callers build it once with every view and
 * then read the final fields, while getRoot hands the root to whatever attaches the layout.
 */
package app.databinding;

import android.view.View;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import androidx.annotation.Nullable;
import com.alvolor.all.languages.translator.free.voice.translation.R;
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

    @NonNull
    public static RecyclerLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static RecyclerLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.recycler_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static RecyclerLayoutBinding bind(@NonNull View rootView) {
        return new RecyclerLayoutBinding((ConstraintLayout) rootView, (RelativeLayout) rootView.findViewById(R.id.header), (FrameLayout) rootView.findViewById(R.id.container), (RecyclerView) rootView.findViewById(R.id.list), (FrameLayout) rootView.findViewById(R.id.footer));
    }
}
