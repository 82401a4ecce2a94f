/*
 * View binding of the app-language screen (layout activity_language_home): the back button, the
 * language list, and the ad area with the frame the native ad goes into.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.alvolor.all.languages.translator.free.voice.translation.R;

/**
 * This binding has a public constructor and a bind method, so it can wrap a view that is already
 * inflated as well as inflate its own.
 */
public final class ActivityLanguageHomeBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout root;
    @NonNull
    public final ImageView backButton;
    @NonNull
    public final RecyclerView languageList;
    @NonNull
    public final View adLayout;
    @NonNull
    public final FrameLayout frameConversation;

    /**
     * The constructor only stores the views it is given. The lookups are done in bind.
     */
    public ActivityLanguageHomeBinding(@NonNull ConstraintLayout root, @NonNull ImageView backButton,
                                       @NonNull RecyclerView languageList, @NonNull View adLayout,
                                       @NonNull FrameLayout frameConversation) {
        this.root = root;
        this.backButton = backButton;
        this.languageList = languageList;
        this.adLayout = adLayout;
        this.frameConversation = frameConversation;
    }

    @NonNull
    @Override
    public final View getRoot() {
        return root;
    }

    @NonNull
    public static ActivityLanguageHomeBinding inflate(@NonNull LayoutInflater inflater) {
        // The one-argument form inflates with no parent and attaches nothing.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityLanguageHomeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflation always passes false for attaching. A non-null parent only supplies layout
        // params here, and the view is added on the next lines.
        View root = inflater.inflate(R.layout.activity_language_home, parent, false);
        // With attachToParent true the root is added to parent, so that case needs a non-null
        // parent.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityLanguageHomeBinding bind(@NonNull View rootView) {
        // The root is cast to ConstraintLayout, so bind accepts only a ConstraintLayout root. Each
        // child is found by id under it.
        return new ActivityLanguageHomeBinding((ConstraintLayout) rootView,
                rootView.findViewById(R.id.backButton),
                rootView.findViewById(R.id.languageList),
                rootView.findViewById(R.id.adLayout),
                rootView.findViewById(R.id.frameConversation));
    }
}
