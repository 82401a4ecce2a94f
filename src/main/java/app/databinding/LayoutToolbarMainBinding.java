/*
 * View binding for layout_toolbar_main, the toolbar the main screen, the quiz list and the quiz
 * page include: the header row (back button, app title, screen title, options button, and the
 * navigation icon and four actions whose clicks the main screen handles itself) and the expanded
 * row below it.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.alvolor.all.languages.translator.free.voice.translation.R;

public final class LayoutToolbarMainBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final LinearLayout headerContainer;

    @NonNull
    public final ImageView backButton;

    @NonNull
    public final TextView title;

    @NonNull
    public final TextView titleText;

    @NonNull
    public final ImageView optionsButton;

    @NonNull
    public final ExpandButtonBinding expandLayout;

    @NonNull
    public final ImageView navigationIcon;

    @NonNull
    public final ImageView leadingAction;

    @NonNull
    public final TextView titleAction;

    @NonNull
    public final ImageView primaryAction;

    @NonNull
    public final ImageView secondaryAction;

    @NonNull
    public final ImageView trailingAction;

    private LayoutToolbarMainBinding(@NonNull LinearLayout rootView) {
        this.rootView = rootView;
        headerContainer = rootView.findViewById(R.id.headerContainer);
        backButton = rootView.findViewById(R.id.backButton);
        title = rootView.findViewById(R.id.title);
        titleText = rootView.findViewById(R.id.titleText);
        optionsButton = rootView.findViewById(R.id.optionsButton);
        expandLayout = ExpandButtonBinding.bind(rootView.findViewById(R.id.expandLayout));
        navigationIcon = rootView.findViewById(R.id.navigationIcon);
        leadingAction = rootView.findViewById(R.id.leadingAction);
        titleAction = rootView.findViewById(R.id.titleAction);
        primaryAction = rootView.findViewById(R.id.primaryAction);
        secondaryAction = rootView.findViewById(R.id.secondaryAction);
        trailingAction = rootView.findViewById(R.id.trailingAction);
    }

    @NonNull
    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LayoutToolbarMainBinding bind(@NonNull View view) {
        return new LayoutToolbarMainBinding((LinearLayout) view);
    }
}
