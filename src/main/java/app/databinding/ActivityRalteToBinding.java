/*
 * View binding for activity_word_of_the_day (RalteToActivity): one field per view the game reads,
 * found by id under the root, and its toolbar row (back icon, title, action icon).
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.alvolor.all.languages.translator.free.voice.translation.R;

/**
 * The root stays private, and other code reaches it only through getRoot, typed as LinearLayout.
 */
public final class ActivityRalteToBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ToolbarBinding toolbar;

    @NonNull
    public final EditText hiddenInput;

    /**
     * The word info row groups the part-of-speech text, the letter count and the expand icon
     * declared next.
     */
    @NonNull
    public final LinearLayout layoutWordInfo;

    @NonNull
    public final TextView tvPartOfSpeech;

    @NonNull
    public final TextView tvLetterCount;

    @NonNull
    public final ImageView ivExpand;

    @NonNull
    public final HorizontalScrollView letterBoxesScroll;

    @NonNull
    public final LinearLayout letterBoxesContainer;

    /**
     * Definitions use the group layoutDefinitions, three numbered row layouts and three numbered
     * text views. Row and text with the same number belong together.
     */
    @NonNull
    public final LinearLayout layoutDefinitions;

    @NonNull
    public final LinearLayout layoutDefinition1;

    @NonNull
    public final LinearLayout layoutDefinition2;

    @NonNull
    public final LinearLayout layoutDefinition3;

    @NonNull
    public final TextView tvDefinition1;

    @NonNull
    public final TextView tvDefinition2;

    @NonNull
    public final TextView tvDefinition3;

    /**
     * Examples follow the same pattern as definitions: the group layoutExamples, three numbered
     * rows and three numbered texts.
     */
    @NonNull
    public final LinearLayout layoutExamples;

    @NonNull
    public final LinearLayout layoutExample1;

    @NonNull
    public final LinearLayout layoutExample2;

    @NonNull
    public final LinearLayout layoutExample3;

    @NonNull
    public final TextView tvExample1;

    @NonNull
    public final TextView tvExample2;

    @NonNull
    public final TextView tvExample3;

    /**
     * layoutMore is declared before four synonym text views, which have no row layouts of their
     * own.
     */
    @NonNull
    public final LinearLayout layoutMore;

    @NonNull
    public final TextView tvSynonym1;

    @NonNull
    public final TextView tvSynonym2;

    @NonNull
    public final TextView tvSynonym3;

    @NonNull
    public final TextView tvSynonym4;

    /**
     * The error area pairs layoutError with its message text tvError.
     */
    @NonNull
    public final LinearLayout layoutError;

    @NonNull
    public final TextView tvError;

    /**
     * Four buttons, retry, hint, submit and next, are each looked up by id like the other fields.
     */
    @NonNull
    public final Button btnRetry;

    @NonNull
    public final Button btnHint;

    @NonNull
    public final Button btnSubmit;

    @NonNull
    public final Button btnNext;

    /**
     * The constructor is private, so only inflate creates an instance. Every lookup runs once
     * here, so each field keeps the reference found at construction.
     */
    private ActivityRalteToBinding(@NonNull LinearLayout rootView) {
        this.rootView = rootView;
        toolbar = new ToolbarBinding(rootView.findViewById(R.id.toolbar));
        hiddenInput = rootView.findViewById(R.id.hiddenInput);
        layoutWordInfo = rootView.findViewById(R.id.layoutWordInfo);
        tvPartOfSpeech = rootView.findViewById(R.id.tvPartOfSpeech);
        tvLetterCount = rootView.findViewById(R.id.tvLetterCount);
        ivExpand = rootView.findViewById(R.id.ivExpand);
        letterBoxesScroll = rootView.findViewById(R.id.letterBoxesScroll);
        letterBoxesContainer = rootView.findViewById(R.id.letterBoxesContainer);
        layoutDefinitions = rootView.findViewById(R.id.layoutDefinitions);
        layoutDefinition1 = rootView.findViewById(R.id.layoutDefinition1);
        layoutDefinition2 = rootView.findViewById(R.id.layoutDefinition2);
        layoutDefinition3 = rootView.findViewById(R.id.layoutDefinition3);
        tvDefinition1 = rootView.findViewById(R.id.tvDefinition1);
        tvDefinition2 = rootView.findViewById(R.id.tvDefinition2);
        tvDefinition3 = rootView.findViewById(R.id.tvDefinition3);
        layoutExamples = rootView.findViewById(R.id.layoutExamples);
        layoutExample1 = rootView.findViewById(R.id.layoutExample1);
        layoutExample2 = rootView.findViewById(R.id.layoutExample2);
        layoutExample3 = rootView.findViewById(R.id.layoutExample3);
        tvExample1 = rootView.findViewById(R.id.tvExample1);
        tvExample2 = rootView.findViewById(R.id.tvExample2);
        tvExample3 = rootView.findViewById(R.id.tvExample3);
        layoutMore = rootView.findViewById(R.id.layoutMore);
        tvSynonym1 = rootView.findViewById(R.id.tvSynonym1);
        tvSynonym2 = rootView.findViewById(R.id.tvSynonym2);
        tvSynonym3 = rootView.findViewById(R.id.tvSynonym3);
        tvSynonym4 = rootView.findViewById(R.id.tvSynonym4);
        layoutError = rootView.findViewById(R.id.layoutError);
        tvError = rootView.findViewById(R.id.tvError);
        btnRetry = rootView.findViewById(R.id.btnRetry);
        btnHint = rootView.findViewById(R.id.btnHint);
        btnSubmit = rootView.findViewById(R.id.btnSubmit);
        btnNext = rootView.findViewById(R.id.btnNext);
    }

    /**
     * getRoot narrows ViewBinding's View return type to LinearLayout, so callers get the concrete
     * root type without a cast.
     */
    @NonNull
    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityRalteToBinding inflate(@NonNull LayoutInflater inflater) {
        // The inflated root is cast to LinearLayout, so activity_word_of_the_day must have a
        // LinearLayout root. It is inflated with no parent and not attached.
        return new ActivityRalteToBinding(
            (LinearLayout) inflater.inflate(R.layout.activity_word_of_the_day, null, false));
    }

    /** The toolbar row at the top of the game screen. */
    public static final class ToolbarBinding {
        @NonNull
        public final ImageView ivBack;

        @NonNull
        public final TextView titleView;

        @NonNull
        public final ImageView actionView;

        /**
         * The constructor is package-private, so only this file's binding creates it. It keeps no
         * reference to the toolbar view itself, only to its three children.
         */
        ToolbarBinding(@NonNull View root) {
            ivBack = root.findViewById(R.id.ivBack);
            titleView = root.findViewById(R.id.titleView);
            actionView = root.findViewById(R.id.actionView);
        }
    }
}
