/*
 * Stand-in for a mediated ad network (its SDK and its adapter together), created by the mediation
 * core from the class name the backend stand-in sends. It initializes when the backend gave it an
 * app key, fills a load when the waterfall parameters say "fill", and shows its ad as a dialog over
 * the activity: tapping the ad's text is a click, its Close button dismisses it (after the reward,
 * for a rewarded ad). A native ad instead fills the host app's views: its title, body and
 * call-to-action texts (a tap on the call to action is a click) and a solid icon. A banner ad is a
 * text view of the banner's size that the core places in the banner's view (a tap is a click).
 */
package com.drabenex.xmediator.mediation.standin;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.graphics.Color;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.drabenex.xmediator.core.domain.appopen.AppOpenAdapter;
import com.drabenex.xmediator.core.domain.banner.BannerAdapter;
import com.drabenex.xmediator.core.domain.banner.BannerSize;
import com.drabenex.xmediator.core.domain.core.Either;
import com.drabenex.xmediator.core.domain.fullscreen.listeners.AdapterImpressionInfo;
import com.drabenex.xmediator.core.domain.fullscreen.listeners.AdapterLoadInfo;
import com.drabenex.xmediator.core.domain.fullscreen.listeners.AdapterShowListener;
import com.drabenex.xmediator.core.domain.fullscreen.listeners.LoadableListener;
import com.drabenex.xmediator.core.domain.mediation.MediationNetwork;
import com.drabenex.xmediator.core.domain.mediation.adapters.InterstitialAdapter;
import com.drabenex.xmediator.core.api.NativeView;
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterLoadError;
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterShowError;
import com.drabenex.xmediator.core.domain.native_.NativeAdapter;
import com.drabenex.xmediator.core.domain.native_.NativeAdapterView;
import com.drabenex.xmediator.core.domain.native_.NativeComponent;
import com.drabenex.xmediator.core.domain.rewarded.RewardListener;
import com.drabenex.xmediator.core.domain.rewarded.RewardedAdapter;

import java.lang.ref.WeakReference;
import java.util.Collections;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

public class XMediatorStandInMediationNetwork implements MediationNetwork {

    private String appKey;

    /**
     * Only the app_key entry is used: the context and activity are never passed on, as no SDK is
     * started, and the Either is returned directly, which Kotlin's suspend convention treats as a
     * call that has already finished, so the continuation is never resumed.
     */
    @Override
    public Object initialize(Map<String, ?> params, Context context, WeakReference<Activity> activity,
                             Continuation<? super Either<? extends AdapterLoadError, Unit>> completion) {
        Object key = params.get("app_key");
        if (key == null || key.toString().isEmpty()) {
            return new Either.Error<>(AdapterLoadError.InvalidConfiguration.INSTANCE);
        }
        appKey = key.toString();
        // As a network's SDK logs its start, so a run of the start driver shows it.
        System.out.println("[stand-in network] started for app " + appKey);
        return new Either.Success<>(Unit.INSTANCE);
    }

    @Override
    public Object isInitialized(Map<String, ?> params, Context context,
                                Continuation<? super Either<? extends AdapterLoadError, Boolean>> completion) {
        return new Either.Success<>(appKey != null);
    }

    @Override
    public Object createInterstitialAdapter(Map<String, ?> params, Application application, WeakReference<Activity> activity,
                                            Continuation<? super Either<? extends AdapterLoadError, ? extends InterstitialAdapter>> completion) {
        if (appKey == null) return new Either.Error<>(AdapterLoadError.Initialization.INSTANCE);
        return new Either.Success<>(new StandInInterstitial(new StandInAd(params, false)));
    }

    @Override
    public Object createRewardedAdapter(Map<String, ?> params, Application application, WeakReference<Activity> activity,
                                        Continuation<? super Either<? extends AdapterLoadError, ? extends RewardedAdapter>> completion) {
        if (appKey == null) return new Either.Error<>(AdapterLoadError.Initialization.INSTANCE);
        return new Either.Success<>(new StandInRewarded(new StandInAd(params, true)));
    }

    @Override
    public Object createAppOpenAdapter(Map<String, ?> params, Application application, WeakReference<Activity> activity,
                                       Continuation<? super Either<? extends AdapterLoadError, ? extends AppOpenAdapter>> completion) {
        if (appKey == null) return new Either.Error<>(AdapterLoadError.Initialization.INSTANCE);
        return new Either.Success<>(new StandInAppOpen(new StandInAd(params, false)));
    }

    @Override
    public Object createBannerAdapter(BannerSize size, Map<String, ?> params, Application application, WeakReference<Activity> activity,
                                      Continuation<? super Either<? extends AdapterLoadError, ? extends BannerAdapter>> completion) {
        if (appKey == null) return new Either.Error<>(AdapterLoadError.Initialization.INSTANCE);
        return new Either.Success<>(new StandInBanner(new StandInAd(params, false), size, application));
    }

    @Override
    public Object createNativeAdapter(Map<String, ?> params, Application application, WeakReference<Activity> activity,
                                      Continuation<? super Either<? extends AdapterLoadError, ? extends NativeAdapter>> completion) {
        if (appKey == null) return new Either.Error<>(AdapterLoadError.Initialization.INSTANCE);
        return new Either.Success<>(new StandInNative(new StandInAd(params, false)));
    }

    /** One ad of the network: loads according to its waterfall parameters, shows as a dialog. */
    static final class StandInAd {
        private final Handler handler = new Handler(Looper.getMainLooper());
        private final Map<String, ?> params;
        private final boolean rewarded;
        private boolean loaded;
        private boolean destroyed;
        private Dialog dialog;

        StandInAd(Map<String, ?> params, boolean rewarded) {
            this.params = params;
            this.rewarded = rewarded;
        }

        void load(LoadableListener listener) {
            handler.post(() -> {
                if (destroyed || listener == null) return;
                // No ad request is made, unlike a network SDK, which would fetch the ad. Fill
                // comes only from the waterfall's fill parameter: only the text true, in any case,
                // fills, and a missing entry becomes the string "null", which parses as false and
                // gives the no-fill error.
                if (Boolean.parseBoolean(String.valueOf(params.get("fill")))) {
                    loaded = true;
                    Map<String, Object> extras = new HashMap<>();
                    extras.put("placement_id", String.valueOf(params.get("placement_id")));
                    listener.onLoaded(new AdapterLoadInfo("standin-creative", "StandIn", extras));
                } else {
                    listener.onFailedToLoad(new AdapterLoadError.RequestFailed(204, "No fill", null));
                }
            });
        }

        boolean isReady() {
            return loaded && !destroyed && dialog == null;
        }

        void show(Activity activity, AdapterShowListener listener, RewardListener rewardListener) {
            if (!isReady()) return;
            loaded = false;
            dialog = new Dialog(activity);
            LinearLayout layout = new LinearLayout(activity);
            layout.setOrientation(LinearLayout.VERTICAL);
            TextView text = new TextView(activity);
            text.setText("Ad: " + params.get("placement_id"));
            text.setOnClickListener(v -> { if (listener != null) listener.onClicked(); });
            Button close = new Button(activity);
            close.setText("Close");
            close.setOnClickListener(v -> {
                if (rewarded && rewardListener != null) rewardListener.onEarnReward();
                dialog.dismiss();
                dialog = null;
                if (listener != null) listener.onDismissed();
            });
            layout.addView(text);
            layout.addView(close);
            dialog.setContentView(layout);
            dialog.show();
            if (listener != null) {
                listener.onShowed();
                listener.onNetworkImpression(new AdapterImpressionInfo(0.5f, Collections.emptyMap()));
            }
        }

        void destroy() {
            destroyed = true;
            if (dialog != null) dialog.dismiss();
            dialog = null;
        }
    }

    static final class StandInInterstitial extends InterstitialAdapter {
        private final StandInAd ad;

        StandInInterstitial(StandInAd ad) { this.ad = ad; }

        @Override public boolean isReady() { return ad.isReady(); }
        @Override public void onLoad() { ad.load(getLoadListener()); }
        @Override public void showAd(Activity activity) { ad.show(activity, getShowListener(), null); }
        @Override public void onDestroy() { ad.destroy(); }
    }

    static final class StandInRewarded extends RewardedAdapter {
        private final StandInAd ad;

        StandInRewarded(StandInAd ad) { this.ad = ad; }

        @Override public boolean isReady() { return ad.isReady(); }
        @Override public void onLoad() { ad.load(getLoadListener()); }
        @Override public void showAd(Activity activity) { ad.show(activity, getShowListener(), getRewardListener()); }
        @Override public void onDestroy() { ad.destroy(); }
    }

    static final class StandInAppOpen extends AppOpenAdapter {
        private final StandInAd ad;

        StandInAppOpen(StandInAd ad) { this.ad = ad; }

        @Override public boolean isReady() { return ad.isReady(); }
        @Override public void onLoad() { ad.load(getLoadListener()); }
        @Override public void showAd(Activity activity) { ad.show(activity, getShowListener(), null); }
        @Override public void onDestroy() { ad.destroy(); }
    }

    static final class StandInBanner implements BannerAdapter {
        private final StandInAd ad;
        private final BannerSize size;
        private final Context context;
        private LoadableListener loadListener;
        private AdapterShowListener showListener;
        private View view;
        private boolean networkImpressionAware;

        StandInBanner(StandInAd ad, BannerSize size, Context context) {
            this.ad = ad;
            this.size = size;
            this.context = context;
        }

        @Override public LoadableListener getLoadListener() { return loadListener; }
        @Override public void setLoadListener(LoadableListener listener) { loadListener = listener; }
        @Override public AdapterShowListener getShowListener() { return showListener; }
        @Override public void setShowListener(AdapterShowListener listener) { showListener = listener; }
        @Override public View getView() { return view; }
        @Override public void setView(View view) { this.view = view; }
        @Override public boolean getNetworkImpressionAware() { return networkImpressionAware; }
        @Override public void setNetworkImpressionAware(boolean aware) { networkImpressionAware = aware; }

        /** On fill the ad's view is made: the placement's text on a solid background, size in dp. */
        @Override
        public void load() {
            LoadableListener listener = loadListener;
            ad.load(new LoadableListener() {
                @Override
                public void onLoaded(AdapterLoadInfo info) {
                    float density = context.getResources().getDisplayMetrics().density;
                    TextView text = new TextView(context);
                    text.setText("Banner ad: " + ad.params.get("placement_id"));
                    text.setGravity(Gravity.CENTER);
                    text.setTextColor(Color.WHITE);
                    text.setBackgroundColor(Color.rgb(0x15, 0x65, 0xC0));
                    text.setLayoutParams(new ViewGroup.LayoutParams(
                            Math.round(size.getWidth() * density), Math.round(size.getHeight() * density)));
                    text.setOnClickListener(v -> { if (showListener != null) showListener.onClicked(); });
                    view = text;
                    if (listener != null) listener.onLoaded(info);
                }

                @Override
                public void onFailedToLoad(AdapterLoadError error) {
                    if (listener != null) listener.onFailedToLoad(error);
                }
            });
        }

        @Override
        public void destroy() {
            ad.destroy();
            view = null;
        }
    }

    static final class StandInNative implements NativeAdapter {
        private final StandInAd ad;
        private LoadableListener loadListener;
        private AdapterShowListener showListener;

        StandInNative(StandInAd ad) { this.ad = ad; }

        @Override public LoadableListener getLoadListener() { return loadListener; }
        @Override public void setLoadListener(LoadableListener listener) { loadListener = listener; }
        @Override public AdapterShowListener getShowListener() { return showListener; }
        @Override public void setShowListener(AdapterShowListener listener) { showListener = listener; }
        @Override public boolean isReady() { return ad.isReady(); }
        @Override public void load() { ad.load(loadListener); }
        @Override public void destroy() { ad.destroy(); }

        /** Fills the views the host app's layout has and reports the impression. */
        @Override
        public Object render(NativeView view, String placement,
                             Continuation<? super Either<? extends AdapterShowError, NativeAdapterView>> completion) {
            Set<NativeComponent> rendered = EnumSet.noneOf(NativeComponent.class);
            if (view.getTitle() != null) {
                view.getTitle().setText("StandIn " + ad.params.get("placement_id"));
                rendered.add(NativeComponent.TITLE_LABEL);
            }
            if (view.getBody() != null) {
                view.getBody().setText("Native ad for " + (placement == null ? "no ad space" : placement));
                rendered.add(NativeComponent.BODY_LABEL);
            }
            if (view.getCallToAction() != null) {
                view.getCallToAction().setText("Open");
                view.getCallToAction().setOnClickListener(v -> { if (showListener != null) showListener.onClicked(); });
                rendered.add(NativeComponent.CALL_TO_ACTION_BUTTON);
            }
            if (view.getIcon() != null) {
                view.getIcon().setBackgroundColor(Color.rgb(0x2E, 0x7D, 0x32));
                rendered.add(NativeComponent.ICON_IMAGE_VIEW);
            }
            ad.loaded = false;
            if (showListener != null) {
                showListener.onShowed();
                showListener.onNetworkImpression(new AdapterImpressionInfo(0.5f, Collections.emptyMap()));
            }
            return new Either.Success<>(new NativeAdapterView(view.getRoot(), rendered));
        }
    }
}
