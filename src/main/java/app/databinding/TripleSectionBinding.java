/*
 * Keeps final references to a linear-layout root and three relative-layout rows. The constructor
 * sets them once and callers read them directly, while getRoot returns the root for attaching.
 */
package app.databinding;

import android.view.View;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import androidx.annotation.Nullable;
import com.alvolor.all.languages.translator.free.voice.translation.R;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class TripleSectionBinding implements ViewBinding {

    @NonNull
    public final LinearLayout root;

    @NonNull
    public final RelativeLayout first;

    @NonNull
    public final RelativeLayout second;

    @NonNull
    public final RelativeLayout third;

    /**
     * Stores the three rows in first, second, third order exactly as passed, and none of them may
     * be null.
     */
    public TripleSectionBinding(@NonNull LinearLayout root,
                                @NonNull RelativeLayout first,
                                @NonNull RelativeLayout second,
                                @NonNull RelativeLayout third) {
        this.root = root;
        this.first = first;
        this.second = second;
        this.third = third;
    }

    @NonNull
    @Override
    public final View getRoot() {
        return root;
    }

    @NonNull
    public static TripleSectionBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static TripleSectionBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.triple_section, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static TripleSectionBinding bind(@NonNull View rootView) {
        return new TripleSectionBinding((LinearLayout) rootView, (RelativeLayout) rootView.findViewById(R.id.first), (RelativeLayout) rootView.findViewById(R.id.second), (RelativeLayout) rootView.findViewById(R.id.third));
    }
}
