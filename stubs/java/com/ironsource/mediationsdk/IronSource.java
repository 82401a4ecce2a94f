// Stand-in for the ironSource SDK's demand-only API: interstitials and rewarded videos load by
// instance id once the SDK has started (an id naming "nofill" gets no ad) and answer through the
// one process-wide listener of their format; a loaded one shows as a plain full-screen view in the
// resumed activity, closed by a tap (a rewarded video rewards before it reports closed). Banners
// load into the layout made for them.
package com.ironsource.mediationsdk;

import android.app.Activity;

import com.ironsource.mediationsdk.demandOnly.ISDemandOnlyBannerLayout;
import com.ironsource.mediationsdk.demandOnly.ISDemandOnlyBannerListener;
import com.ironsource.mediationsdk.demandOnly.ISDemandOnlyInterstitialListener;
import com.ironsource.mediationsdk.demandOnly.ISDemandOnlyRewardedVideoListener;
import com.ironsource.mediationsdk.logger.IronSourceError;
import com.ironsource.standin.IronSourceSdk;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import standin.ads.AdScreen;

public final class IronSource {
    private static String mediationType;
    private static ISDemandOnlyInterstitialListener interstitialListener;
    private static ISDemandOnlyRewardedVideoListener rewardedListener;
    private static final Set<String> readyInterstitials = new HashSet<>();
    private static final Set<String> readyRewarded = new HashSet<>();
    private static final Map<String, ISDemandOnlyBannerLayout> banners = new HashMap<>();

    private IronSource() {
    }

    public static void setMediationType(String type) {
        // The mediation type is read only by label, so it changes nothing but the text shown on ad
        // views.
        mediationType = type;
    }

    public static void setISDemandOnlyInterstitialListener(ISDemandOnlyInterstitialListener listener) {
        interstitialListener = listener;
    }

    public static void setISDemandOnlyRewardedVideoListener(ISDemandOnlyRewardedVideoListener listener) {
        rewardedListener = listener;
    }

    /** Why an instance gets no ad now, or null when it fills. */
    private static IronSourceError loadError(String instanceId) {
        if (!IronSourceSdk.isStarted()) {
            return new IronSourceError(IronSourceSdk.NOT_STARTED, "ironSource SDK is not started");
        }
        if (!IronSourceSdk.hasFill(instanceId)) {
            return new IronSourceError(IronSourceSdk.NO_FILL, "No fill for instance " + instanceId);
        }
        return null;
    }

    private static IronSourceError notReady(String instanceId) {
        return new IronSourceError(IronSourceSdk.NOT_READY, "Instance " + instanceId + " has no ad ready");
    }

    private static String label(String format, String instanceId) {
        return "ironSource " + format + " " + instanceId + (mediationType == null ? "" : " (" + mediationType + ")");
    }

    public static void loadISDemandOnlyInterstitial(Activity activity, String instanceId) {
        AdScreen.track(activity);
        AdScreen.post(() -> {
            ISDemandOnlyInterstitialListener listener = interstitialListener;
            if (listener == null) return;
            // Fill is decided locally by IronSourceSdk.hasFill with no network request, whereas
            // the ironSource SDK fetches each ad from its servers.
            IronSourceError error = loadError(instanceId);
            if (error != null) {
                listener.onInterstitialAdLoadFailed(instanceId, error);
                return;
            }
            readyInterstitials.add(instanceId);
            listener.onInterstitialAdReady(instanceId);
        });
    }

    public static boolean isISDemandOnlyInterstitialReady(String instanceId) {
        return readyInterstitials.contains(instanceId);
    }

    public static void showISDemandOnlyInterstitial(String instanceId) {
        ISDemandOnlyInterstitialListener listener = interstitialListener;
        if (listener == null) return;
        if (!readyInterstitials.remove(instanceId)) {
            listener.onInterstitialAdShowFailed(instanceId, notReady(instanceId));
            return;
        }
        if (!AdScreen.showFullScreen(AdScreen.currentActivity(), label("interstitial", instanceId),
                () -> listener.onInterstitialAdClosed(instanceId))) {
            listener.onInterstitialAdShowFailed(instanceId,
                    new IronSourceError(IronSourceSdk.NO_ACTIVITY, "No activity to show in"));
            return;
        }
        listener.onInterstitialAdOpened(instanceId);
    }

    public static void loadISDemandOnlyRewardedVideo(Activity activity, String instanceId) {
        AdScreen.track(activity);
        AdScreen.post(() -> {
            ISDemandOnlyRewardedVideoListener listener = rewardedListener;
            if (listener == null) return;
            IronSourceError error = loadError(instanceId);
            if (error != null) {
                listener.onRewardedVideoAdLoadFailed(instanceId, error);
                return;
            }
            readyRewarded.add(instanceId);
            listener.onRewardedVideoAdLoadSuccess(instanceId);
        });
    }

    public static boolean isISDemandOnlyRewardedVideoAvailable(String instanceId) {
        return readyRewarded.contains(instanceId);
    }

    public static void showISDemandOnlyRewardedVideo(String instanceId) {
        ISDemandOnlyRewardedVideoListener listener = rewardedListener;
        if (listener == null) return;
        if (!readyRewarded.remove(instanceId)) {
            listener.onRewardedVideoAdShowFailed(instanceId, notReady(instanceId));
            return;
        }
        if (!AdScreen.showFullScreen(AdScreen.currentActivity(), label("rewarded video", instanceId), () -> {
            listener.onRewardedVideoAdRewarded(instanceId);
            listener.onRewardedVideoAdClosed(instanceId);
        })) {
            listener.onRewardedVideoAdShowFailed(instanceId,
                    new IronSourceError(IronSourceSdk.NO_ACTIVITY, "No activity to show in"));
            return;
        }
        listener.onRewardedVideoAdOpened(instanceId);
    }

    public static ISDemandOnlyBannerLayout createBannerForDemandOnly(Activity activity, ISBannerSize size) {
        return new ISDemandOnlyBannerLayout(activity, size);
    }

    public static void loadISDemandOnlyBanner(Activity activity, ISDemandOnlyBannerLayout layout, String instanceId) {
        AdScreen.post(() -> {
            ISDemandOnlyBannerListener listener = layout.getBannerDemandOnlyListener();
            IronSourceError error = loadError(instanceId);
            if (error != null) {
                if (listener != null) listener.onBannerAdLoadFailed(instanceId, error);
                return;
            }
            layout.removeAllViews();
            layout.addView(AdScreen.bannerContent(activity, label("banner " + layout.getSize(), instanceId)));
            layout.setOnClickListener(v -> {
                ISDemandOnlyBannerListener current = layout.getBannerDemandOnlyListener();
                if (current != null) current.onBannerAdClicked(instanceId);
            });
            banners.put(instanceId, layout);
            if (listener != null) listener.onBannerAdLoaded(instanceId);
            layout.filled(instanceId);
        });
    }

    public static void destroyISDemandOnlyBanner(String instanceId) {
        ISDemandOnlyBannerLayout layout = banners.remove(instanceId);
        if (layout != null) {
            layout.removeAllViews();
            layout.setOnClickListener(null);
        }
    }
}
