/*
 * View binding of the main screen (layout activity_main). mainContent is the home content that the
 * start-up flow shows (toolbar, premium entry, top bar); content holds the tab pager, the bottom
 * navigation and the small status toolbar above them.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager.widget.ViewPager;

import com.alvolor.all.languages.translator.free.voice.translation.R;
import com.google.android.material.bottomnavigation.BottomNavigationView;

/**
 * The screen is split into two nested holders, mainContent and content, each with its own root.
 * For example, the bottom navigation is reached as content.bottomNavigation, and the top bar
 * states as mainContent.topBar.
 */
public final class ActivityMainBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout root;
    @NonNull
    public final MainContent mainContent;
    @NonNull
    public final Content content;

    /**
     * The constructor takes holders that are already built. bind is what builds them.
     */
    public ActivityMainBinding(@NonNull ConstraintLayout root, @NonNull MainContent mainContent, @NonNull Content content) {
        this.root = root;
        this.mainContent = mainContent;
        this.content = content;
    }

    @NonNull
    @Override
    public final View getRoot() {
        return root;
    }

    @NonNull
    public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
        // This behaves like the three-argument inflate with no parent and no attaching.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent, when given, only supplies layout params here. Attaching happens next, and
        // only when asked for.
        View root = inflater.inflate(R.layout.activity_main, parent, false);
        if (attachToParent) {
            // Attaching adds root to parent, so attachToParent true needs a non-null parent.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityMainBinding bind(@NonNull View rootView) {
        // The two section roots are found first, and every other view is looked up under its own
        // section, not the whole screen. An id reused in the other section therefore resolves
        // within the right section.
        View main = rootView.findViewById(R.id.mainContent);
        View content = rootView.findViewById(R.id.content);
        // The root and both section views are cast to ConstraintLayout, so any other type throws
        // here. homeToolbar is bound by LayoutToolbarMainBinding. The status toolbar's five views
        // are looked up under content, not under statusToolbar.
        return new ActivityMainBinding((ConstraintLayout) rootView,
                new MainContent((ConstraintLayout) main, main.findViewById(R.id.premiumView),
                        LayoutToolbarMainBinding.bind(main.findViewById(R.id.homeToolbar)),
                        new TopBar(main.findViewById(R.id.topBar), main.findViewById(R.id.defaultView),
                                main.findViewById(R.id.topBarActiveView))),
                new Content((ConstraintLayout) content, content.findViewById(R.id.viewPager),
                        content.findViewById(R.id.bottomNavigation),
                        new StatusToolbar(content.findViewById(R.id.statusToolbar),
                                content.findViewById(R.id.activeView), content.findViewById(R.id.inactiveView),
                                content.findViewById(R.id.sizeText), content.findViewById(R.id.sizeIndicator))));
    }

    /** The home content: shown by the start-up flow once the permissions step is passed. */
    public static final class MainContent {
        @NonNull
        public final ConstraintLayout root;
        /**
         * The premium entry is found under mainContent.
         */
        @NonNull
        public final View premiumView;
        /**
         * This nested binding wraps the view with id homeToolbar, and the toolbar's own children
         * are reached through it.
         */
        @NonNull
        public final LayoutToolbarMainBinding toolbar;
        @NonNull
        public final TopBar topBar;

        /**
         * The class is a plain holder whose fields are set once and are final.
         */
        public MainContent(@NonNull ConstraintLayout root, @NonNull View premiumView, @NonNull LayoutToolbarMainBinding toolbar, @NonNull TopBar topBar) {
            this.root = root;
            this.premiumView = premiumView;
            this.toolbar = toolbar;
            this.topBar = topBar;
        }
    }

    /** The bar under the toolbar with its default and active states. */
    public static final class TopBar {
        /**
         * root is the topBar view, but defaultView and activeView are looked up under mainContent,
         * not under this root.
         */
        @NonNull
        public final View root;
        @NonNull
        public final View defaultView;
        @NonNull
        public final View activeView;

        /**
         * The constructor stores the three views as given.
         */
        public TopBar(@NonNull View root, @NonNull View defaultView, @NonNull View activeView) {
            this.root = root;
            this.defaultView = defaultView;
            this.activeView = activeView;
        }
    }

    /** The tab pager with its bottom navigation and the status toolbar. */
    public static final class Content {
        @NonNull
        public final ConstraintLayout root;
        @NonNull
        public final ViewPager viewPager;
        @NonNull
        public final BottomNavigationView bottomNavigation;
        /**
         * This is the StatusToolbar under content. It is separate from the
         * LayoutToolbarMainBinding held at mainContent.toolbar.
         */
        @NonNull
        public final StatusToolbar toolbar;

        /**
         * The constructor stores the views as given. bind looked each of them up under the content
         * view.
         */
        public Content(@NonNull ConstraintLayout root, @NonNull ViewPager viewPager,
                       @NonNull BottomNavigationView bottomNavigation, @NonNull StatusToolbar toolbar) {
            this.root = root;
            this.viewPager = viewPager;
            this.bottomNavigation = bottomNavigation;
            this.toolbar = toolbar;
        }
    }

    /** Active/inactive state views and the size text with its indicator. */
    public static final class StatusToolbar {
        /**
         * root is the statusToolbar view, while the other four views are found under content, not
         * under this root.
         */
        @NonNull
        public final View root;
        @NonNull
        public final View activeView;
        @NonNull
        public final View inactiveView;
        /**
         * The field is typed TextView, so the view with id sizeText must be a TextView for the
         * assignment to succeed.
         */
        @NonNull
        public final TextView sizeText;
        @NonNull
        public final View sizeIndicator;

        public StatusToolbar(@NonNull View root, @NonNull View activeView, @NonNull View inactiveView,
                             @NonNull TextView sizeText, @NonNull View sizeIndicator) {
            this.root = root;
            this.activeView = activeView;
            this.inactiveView = inactiveView;
            this.sizeText = sizeText;
            this.sizeIndicator = sizeIndicator;
        }
    }
}
