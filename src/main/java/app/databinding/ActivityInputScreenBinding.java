/*
 * View binding of the input screen (layout activity_input_screen): language bar, input bar
 * (inputLayout), result box with its copy, speak and more buttons, and the progress bar.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.alvolor.all.languages.translator.free.voice.translation.R;

/**
 * The binding holds the inflated tree and one reference per view, each looked up by id. Callers
 * get an instance only through inflate and reach the tree through getRoot.
 */
public final class ActivityInputScreenBinding implements ViewBinding {
    @NonNull
    public final View root;
    @NonNull
    public final ImageView ivToolbarIcon;
    @NonNull
    public final View layoutSrcLang;
    @NonNull
    public final TextView tvSrcLang;
    @NonNull
    public final ImageView ivSwitchLang;
    @NonNull
    public final View layoutTarLang;
    @NonNull
    public final TextView tvTarLang;
    @NonNull
    public final InputLayoutBinding inputLayout;
    @NonNull
    public final ProgressBar progressBar;
    @NonNull
    public final View detailViewBox;
    @NonNull
    public final TextView tvTranslatedWord;
    @NonNull
    public final ImageView ivSpeakTranslatedWord;
    @NonNull
    public final ImageView ivCopyWord;
    @NonNull
    public final ImageView ivMoreOutput;

    /**
     * The constructor is private, so only inflate builds an instance. findViewById returns null
     * when the layout has no view with that id, so every field relies on activity_input_screen
     * containing each id.
     */
    private ActivityInputScreenBinding(@NonNull View root) {
        this.root = root;
        ivToolbarIcon = root.findViewById(R.id.ivToolbarIcon);
        layoutSrcLang = root.findViewById(R.id.layoutSrcLang);
        tvSrcLang = root.findViewById(R.id.tvSrcLang);
        ivSwitchLang = root.findViewById(R.id.ivSwitchLang);
        layoutTarLang = root.findViewById(R.id.layoutTarLang);
        tvTarLang = root.findViewById(R.id.tvTarLang);
        // The input bar is a nested binding bound to the view with id inputLayout. Its children
        // are reached through this field, not through this class.
        inputLayout = InputLayoutBinding.bind(root.findViewById(R.id.inputLayout));
        progressBar = root.findViewById(R.id.progressBar);
        detailViewBox = root.findViewById(R.id.detail_view_box);
        tvTranslatedWord = root.findViewById(R.id.tv_translated_word);
        ivSpeakTranslatedWord = root.findViewById(R.id.iv_speak_translated_word);
        ivCopyWord = root.findViewById(R.id.iv_copy_word);
        ivMoreOutput = root.findViewById(R.id.iv_more_output);
    }

    @NonNull
    public static ActivityInputScreenBinding inflate(@NonNull LayoutInflater inflater) {
        // The view is inflated with no parent and not attached. Attaching root to a window or
        // parent is left to the caller.
        return new ActivityInputScreenBinding(inflater.inflate(R.layout.activity_input_screen, null, false));
    }

    @NonNull
    @Override
    public View getRoot() {
        // This returns the same root that inflate created.
        return root;
    }
}
