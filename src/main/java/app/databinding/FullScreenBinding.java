/*
 * View binding of the full-screen translation view (layout full_screen). fullScreenText, the text
 * the speak button reads, is the translation view: the layout holds no other.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.alvolor.all.languages.translator.free.voice.translation.R;

/**
 * The constructor is private, so inflate is the only entry point, and every field comes from a
 * findViewById under the inflated root.
 */
public final class FullScreenBinding implements ViewBinding {
    @NonNull
    public final View root;
    @NonNull
    public final TextView inputText;
    @NonNull
    public final TextView translationText;
    @NonNull
    public final TextView fullScreenText;
    @NonNull
    public final ImageView closeButton;
    @NonNull
    public final ImageView speakButton;
    /**
     * nativeAdMain is typed as FrameLayout, while nativeAdContainer is a plain View that can be
     * any widget.
     */
    @NonNull
    public final FrameLayout nativeAdMain;
    @NonNull
    public final View nativeAdContainer;

    private FullScreenBinding(@NonNull View root) {
        this.root = root;
        inputText = root.findViewById(R.id.inputText);
        translationText = root.findViewById(R.id.translationText);
        // This looks up R.id.translationText a second time, so fullScreenText and translationText
        // refer to one TextView. Text set through either field shows in the same view.
        fullScreenText = root.findViewById(R.id.translationText);
        closeButton = root.findViewById(R.id.closeButton);
        speakButton = root.findViewById(R.id.speakButton);
        nativeAdMain = root.findViewById(R.id.nativeAdMain);
        nativeAdContainer = root.findViewById(R.id.nativeAdContainer);
    }

    /**
     * Inflates full_screen with a null parent and no attach, so the layout's root gets no
     * parent-derived layout params until a container adds it.
     */
    @NonNull
    public static FullScreenBinding inflate(@NonNull LayoutInflater inflater) {
        return new FullScreenBinding(inflater.inflate(R.layout.full_screen, null, false));
    }

    @NonNull
    @Override
    public View getRoot() {
        return root;
    }
}
