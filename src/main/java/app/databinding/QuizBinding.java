/*
 * View binding for quiz (QuizActivity): the toolbar include, the list include with its RecyclerView
 * of quiz links, and the native-ad frame inside its container.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.alvolor.all.languages.translator.free.voice.translation.R;

/**
 * The constructor is private, so inflate is the only way to get one. The two includes are exposed
 * as nested bindings rather than as raw views.
 */
public final class QuizBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    /**
     * Built by LayoutToolbarMainBinding.bind, which casts the toolbarQuiz view to LinearLayout.
     */
    @NonNull
    public final LayoutToolbarMainBinding toolbarQuiz;

    /**
     * Built by IncludedLayoutBinding.bind, which casts the included view to FrameLayout and finds
     * the RecyclerView inside it.
     */
    @NonNull
    public final IncludedLayoutBinding included;

    @NonNull
    public final FrameLayout containerAdQuiz;

    @NonNull
    public final FrameLayout frameQuiz;

    /**
     * Each include's root must have the type its bind casts to. Otherwise the constructor throws
     * ClassCastException before the remaining fields are set.
     */
    private QuizBinding(@NonNull LinearLayout rootView) {
        this.rootView = rootView;
        toolbarQuiz = LayoutToolbarMainBinding.bind(rootView.findViewById(R.id.toolbarQuiz));
        included = IncludedLayoutBinding.bind(rootView.findViewById(R.id.included));
        // containerAdQuiz and frameQuiz are plain FrameLayout lookups, with no cast.
        containerAdQuiz = rootView.findViewById(R.id.containerAdQuiz);
        frameQuiz = rootView.findViewById(R.id.frameQuiz);
    }

    @NonNull
    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates quiz with no parent and casts its root to LinearLayout, so the layout's outer
     * element must be a LinearLayout.
     */
    @NonNull
    public static QuizBinding inflate(@NonNull LayoutInflater inflater) {
        return new QuizBinding((LinearLayout) inflater.inflate(R.layout.quiz, null, false));
    }
}
