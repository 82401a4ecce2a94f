/*
 * View binding of the conversation tab (layout fragment_conversation): the two speakers' language
 * labels and speak buttons, the list of saved conversation notes, the copy, share and delete
 * controls for the selected notes, and the loading, progress and error views.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.alvolor.all.languages.translator.free.voice.translation.R;

/**
 * Holds the views of the fragment_conversation layout, each found once when the binding is built.
 * The constructor is private, so inflate is the only way to get an instance.
 */
public final class FragmentConversationBinding implements ViewBinding {
    /**
     * The inflated layout root, which getRoot returns; every other field is looked up beneath it.
     */
    @NonNull
    public final View root;
    @NonNull
    public final TextView senderLanguageText;
    @NonNull
    public final TextView receiverLanguageText;
    @NonNull
    public final ImageView senderSpeakButton;
    @NonNull
    public final ImageView receiverSpeakButton;
    @NonNull
    public final RecyclerView notesList;
    @NonNull
    public final TextView copyButton;
    @NonNull
    public final TextView shareButton;
    @NonNull
    public final TextView deleteButton;
    /**
     * The loading, progress and error slots are typed as plain View, so any widget under those ids
     * fits.
     */
    @NonNull
    public final View loadingView;
    @NonNull
    public final View progressView;
    @NonNull
    public final View errorView;

    /**
     * Each field is set by findViewById on root, which searches root and all its descendants. An
     * id that is not in the inflated tree gives null for that field.
     */
    private FragmentConversationBinding(@NonNull View root) {
        this.root = root;
        senderLanguageText = root.findViewById(R.id.senderLanguageText);
        receiverLanguageText = root.findViewById(R.id.receiverLanguageText);
        senderSpeakButton = root.findViewById(R.id.senderSpeakButton);
        receiverSpeakButton = root.findViewById(R.id.receiverSpeakButton);
        notesList = root.findViewById(R.id.notesList);
        copyButton = root.findViewById(R.id.copyButton);
        shareButton = root.findViewById(R.id.shareButton);
        deleteButton = root.findViewById(R.id.deleteButton);
        loadingView = root.findViewById(R.id.loadingView);
        progressView = root.findViewById(R.id.progressView);
        errorView = root.findViewById(R.id.errorView);
    }

    /**
     * With attach false, the layout's own root becomes the binding's root, and parent, when given,
     * only supplies layout params for it.
     */
    @NonNull
    public static FragmentConversationBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attach) {
        return new FragmentConversationBinding(inflater.inflate(R.layout.fragment_conversation, parent, attach));
    }

    /**
     * Returns the same root the constructor stored, not a fresh lookup.
     */
    @NonNull
    @Override
    public View getRoot() {
        return root;
    }
}
