/*
 * View binding for google_form (GoogleFormActivity): the toolbar include, the quiz WebView and the
 * progress bar shown until the first page has loaded.
 */
package databinding;

import android.view.LayoutInflater;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import app.databinding.LayoutToolbarMainBinding;

import com.alvolor.all.languages.translator.free.voice.translation.R;

/**
 * The constructor is private, so inflate is the only way to get a binding.
 */
public final class GoogleFormBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final LayoutToolbarMainBinding mainToolbar;

    @NonNull
    public final WebView webView;

    @NonNull
    public final ProgressBar progressBar;

    private GoogleFormBinding(@NonNull LinearLayout rootView) {
        this.rootView = rootView;
        // The included toolbar gets its own binding, built from the root of the include that has
        // the mainToolbar id.
        mainToolbar = LayoutToolbarMainBinding.bind(rootView.findViewById(R.id.mainToolbar));
        webView = rootView.findViewById(R.id.webView);
        progressBar = rootView.findViewById(R.id.progressBar);
    }

    @NonNull
    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static GoogleFormBinding inflate(@NonNull LayoutInflater inflater) {
        // It inflates with no parent and without attaching, so the caller must place getRoot()
        // itself; the cast requires the layout's root to be a LinearLayout.
        return new GoogleFormBinding((LinearLayout) inflater.inflate(R.layout.google_form, null, false));
    }
}
