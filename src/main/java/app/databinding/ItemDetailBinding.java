/*
 * Keeps final references to the views of a detail layout: a constraint-layout root, an icon, a
 * header, a container frame, five linear sections and a divider. Every field is set once in the
 * constructor and never reassigned, so a caller can read them straight after construction. getRoot
 * exposes the root for attaching to a parent or activity.
 */
package app.databinding;

import android.view.View;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import androidx.annotation.Nullable;
import com.alvolor.all.languages.translator.free.voice.translation.R;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class ItemDetailBinding implements ViewBinding {

    @NonNull
    public final ConstraintLayout root;

    @NonNull
    public final ImageView icon;

    @NonNull
    public final RelativeLayout header;

    @NonNull
    public final FrameLayout container;

    @NonNull
    public final LinearLayout sectionA;

    @NonNull
    public final LinearLayout sectionB;

    @NonNull
    public final LinearLayout sectionC;

    @NonNull
    public final LinearLayout sectionD;

    @NonNull
    public final LinearLayout sectionE;

    @NonNull
    public final View divider;

    /**
     * Takes all ten views in a fixed order and stores them as given. The arguments are marked
     * non-null, so callers must resolve every view before constructing.
     */
    public ItemDetailBinding(@NonNull ConstraintLayout root,
                             @NonNull ImageView icon,
                             @NonNull RelativeLayout header,
                             @NonNull FrameLayout container,
                             @NonNull LinearLayout sectionA,
                             @NonNull LinearLayout sectionB,
                             @NonNull LinearLayout sectionC,
                             @NonNull LinearLayout sectionD,
                             @NonNull LinearLayout sectionE,
                             @NonNull View divider) {
        this.root = root;
        this.icon = icon;
        this.header = header;
        this.container = container;
        this.sectionA = sectionA;
        this.sectionB = sectionB;
        this.sectionC = sectionC;
        this.sectionD = sectionD;
        this.sectionE = sectionE;
        this.divider = divider;
    }

    @NonNull
    @Override
    public final View getRoot() {
        // Always the constructor's root argument.
        return root;
    }

    @NonNull
    public static ItemDetailBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.item_detail, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemDetailBinding bind(@NonNull View rootView) {
        return new ItemDetailBinding((ConstraintLayout) rootView, (ImageView) rootView.findViewById(R.id.icon), (RelativeLayout) rootView.findViewById(R.id.header), (FrameLayout) rootView.findViewById(R.id.container), (LinearLayout) rootView.findViewById(R.id.sectionA), (LinearLayout) rootView.findViewById(R.id.sectionB), (LinearLayout) rootView.findViewById(R.id.sectionC), (LinearLayout) rootView.findViewById(R.id.sectionD), (LinearLayout) rootView.findViewById(R.id.sectionE), (View) rootView.findViewById(R.id.divider));
    }
}
