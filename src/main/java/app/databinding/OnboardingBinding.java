/*
 * View binding of the onboarding screen (layout onboarding): the page pager, its dot indicator,
 * the button row with the next button, and the native-ad frame with its placeholder.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager.widget.ViewPager;

import com.alvolor.all.languages.translator.free.voice.translation.R;

import io.github.vejei.viewpagerindicator.indicator.CircleIndicator;

/**
 * Three entry points lead to one constructor: inflate(inflater) calls inflate(inflater, null,
 * false), which calls bind(root), which calls the constructor.
 */
public final class OnboardingBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout root;
    @NonNull
    public final ViewPager viewPager;
    @NonNull
    public final CircleIndicator indicator;
    @NonNull
    public final LinearLayout buttonContainer;
    @NonNull
    public final TextView nextBtn;
    @NonNull
    public final FrameLayout nativeAdMain;
    @NonNull
    public final FrameLayout shimmerContainer;

    /**
     * The public constructor lets a caller that already holds the seven views skip both bind and
     * inflate.
     */
    public OnboardingBinding(@NonNull ConstraintLayout root, @NonNull ViewPager viewPager,
                             @NonNull CircleIndicator indicator, @NonNull LinearLayout buttonContainer,
                             @NonNull TextView nextBtn, @NonNull FrameLayout nativeAdMain,
                             @NonNull FrameLayout shimmerContainer) {
        this.root = root;
        this.viewPager = viewPager;
        this.indicator = indicator;
        this.buttonContainer = buttonContainer;
        this.nextBtn = nextBtn;
        this.nativeAdMain = nativeAdMain;
        this.shimmerContainer = shimmerContainer;
    }

    @NonNull
    @Override
    public final View getRoot() {
        return root;
    }

    /**
     * A shortcut that inflates with no parent and without attaching.
     */
    @NonNull
    public static OnboardingBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * The attachToParent flag is handled here rather than passed to LayoutInflater.
     */
    @NonNull
    public static OnboardingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is always false here, so the call returns the layout's own root, which bind
        // can cast to ConstraintLayout. A non-null parent still supplies its layout params.
        View root = inflater.inflate(R.layout.onboarding, parent, false);
        // When attaching is requested, the inflated root is added to parent here; parent must then
        // be non-null.
        if (attachToParent) {
            parent.addView(root);
        }
        // bind runs after any addView, so the binding wraps the view that is already attached.
        return bind(root);
    }

    /**
     * Casts the root to ConstraintLayout, which throws ClassCastException for any other type, then
     * finds the six child views in constructor order.
     */
    @NonNull
    public static OnboardingBinding bind(@NonNull View rootView) {
        return new OnboardingBinding((ConstraintLayout) rootView,
                rootView.findViewById(R.id.viewPager),
                rootView.findViewById(R.id.indicator),
                rootView.findViewById(R.id.buttonContainer),
                rootView.findViewById(R.id.nextBtn),
                rootView.findViewById(R.id.nativeAdMain),
                rootView.findViewById(R.id.shimmerContainer));
    }
}
