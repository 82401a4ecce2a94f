/*
 * Loads an AdMob rewarded ad and sits between the ad and the app's own callbacks so that load,
 * show, click and dismiss events can be observed before being passed on. The constructor builds
 * the internal load and full-screen callbacks, reads the rewarded config, takes the app's load
 * callback from the params and starts loading. On load, LoadCallback stores the ad, names the
 * serving network, collects ad data in a background task, then posts finishLoad. finishLoad passes
 * the ad to the app, installs a paid-event listener and swaps the app's full-screen callback for
 * the internal one. Dismissal is handled once per ad, guarded by the shared dismissed flag;
 * release puts the app's callback back and drops every reference.
 */
package p.haeg.adnetwork;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.mibefen.sdk.engine.AdSdk;
import com.mibefen.sdk.engine.adformat.AdFormat;
import com.mibefen.sdk.engine.mediators.admob.rewarded.AHAdMobRewardedAd;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdapterResponseInfo;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.OnPaidEventListener;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;

import java.lang.ref.WeakReference;
import java.util.concurrent.atomic.AtomicBoolean;

import kotlin.Unit;

public class AdMobRewardedAdController extends AbstractAdHandler<AHAdMobRewardedAd> {

    /**
     * Set by the first dismissal so later ones, from the ad or from requestLoad, are ignored;
     * cleared on every new load and on release.
     */
    public final AtomicBoolean dismissed = new AtomicBoolean(false);
    /**
     * Paid-event listener made by prepareAdState for the latest ad; cancelPendingRequest clears it
     * and nulls it.
     */
    public GoogleCustomPaidEventListener pendingRequest = null;
    /**
     * Callback the app had set on the RewardedAd, read in finishLoad before the internal one
     * replaces it; every internal full-screen event is passed on to it when non-null.
     */
    public FullScreenContentCallback userFullScreenCallback;
    public RewardedAdLoadCallback internalLoadCallback;
    public RewardedAdLoadCallback userLoadCallback;
    public FullScreenContentCallback internalFullScreenCallback;
    public AdMobRewardedConfig adController;

    public AdMobRewardedAdController(@NonNull MediationParams params) {
        super(params);
        // Callbacks and config are assigned before loadAd runs, so getLoadCallback already returns
        // the internal callback when loading starts.
        internalLoadCallback = new LoadCallback();
        internalFullScreenCallback = new FullScreenCallback();
        initAdController();
        // A null listener leaves userLoadCallback null, so load results are not passed on; a
        // listener of another type throws ClassCastException here.
        userLoadCallback = (RewardedAdLoadCallback) params.getListener();
        loadAd();
    }

    private void notifyAdDismissed() {
        // Goes through the internal callback so the once-only dismissed guard and the event
        // processing still apply.
        internalFullScreenCallback.onAdDismissedFullScreenContent();
    }

    @Override
    public void attachFullScreenCallback() {
        // The internal callback is installed only when the wrapper, its inner ad and adState all
        // exist; otherwise show events for this ad never reach this controller.
        if (adRef.get() != null && adRef.get().getAdMobRewardedAd() != null && adState != null) {
            adRef.get().getAdMobRewardedAd().setFullScreenContentCallback(internalFullScreenCallback);
        }
    }

    /**
     * Safe to call repeatedly: after the first call pendingRequest is null and nothing happens.
     */
    public final void cancelPendingRequest() {
        if (pendingRequest != null) {
            pendingRequest.clear();
            pendingRequest = null;
        }
    }

    @Override
    public void onRelease() {

    }

    public final void initAdController() {
        adController = (AdMobRewardedConfig) AdapterManager.getInstance().getConfig(AdSdk.ADMOB, AdFormat.REWARDED);
    }

    @Override
    public void reinitialize() {
        super.reinitialize();
        initAdController();
    }

    @Nullable
    @Override
    public Object getCallbackListener() {
        return getLoadCallback();
    }

    @Override
    public void registerBlockingListener() {
        // When the blocking-on-display event fires, requestLoad runs, and that drives the
        // dismissal path for the current ad.
        callbacks.add(new EventData(EventType.ON_AD_BLOCKING_ON_DISPLAY, this::requestLoad));
    }

    @NonNull
    public MediatorExtraData createAdWrapper(AHAdMobRewardedAd ahAd, String adNetwork, Object obj) {
        RewardedAd rewardedAd = ahAd.getAdMobRewardedAd();
        if (rewardedAd != null) {
            adUnitId = rewardedAd.getAdUnitId();
        }
        return new MediatorExtraData(AdSdk.ADMOB, rewardedAd, AdFormat.REWARDED, adUnitId);
    }

    @Nullable
    @Override
    public Object getLoadCallback() {
        return internalLoadCallback;
    }

    @Override
    public void release() {
        // The app's callback is put back on the ad before userFullScreenCallback is nulled below;
        // in the other order the ad would be given null and the app would stop receiving events.
        if (adRef.get() != null && adRef.get().getAdMobRewardedAd() != null && adState != null) {
            adRef.get().getAdMobRewardedAd().setFullScreenContentCallback(userFullScreenCallback);
        }
        userFullScreenCallback = null;
        internalLoadCallback = null;
        internalFullScreenCallback = null;
        userLoadCallback = null;
        dismissed.set(false);
        cancelPendingRequest();
        super.release();
    }

    public final void onRewardedAdLoaded(@NonNull RewardedAd rewardedAd) {
        // The app is told, and notifyLoadSucceeded runs, only when it supplied a load callback;
        // the wrapper gets the ad either way.
        if (userLoadCallback != null) {
            userLoadCallback.onAdLoaded(rewardedAd);
            notifyLoadSucceeded();
        }
        if (adRef.get() != null) {
            adRef.get().setRewardedAd(rewardedAd);
        }
    }

    public class FullScreenCallback extends FullScreenContentCallback {

        @Override
        public void onAdClicked() {
            super.onAdClicked();
            if (adState != null) {
                adState.onAdClicked();
            }
            if (userFullScreenCallback != null) {
                userFullScreenCallback.onAdClicked();
            }
        }

        @Override
        public void onAdDismissedFullScreenContent() {
            // A second dismissal for the same ad returns here, so ad state, the registry and the
            // app each see the close once.
            if (!dismissed.compareAndSet(false, true)) {
                return;
            }
            super.onAdDismissedFullScreenContent();
            if (adState != null) {
                adState.onAdClosed();
            }
            // Processes the listed event types synchronously, then clearCallbacks detaches and
            // drops the ad.
            callbackRegistry.processEventsSync(new EventType[]{EventType.ON_FULLSCREEN_AD_EXCEEDED_LIMIT_DURATION, EventType.ON_FULLSCREEN_AD_EXCEEDED_CLICK_THRESHOLD, EventType.ON_AD_BLOCKED, EventType.ON_AD_CLOSED}, this::clearCallbacks);
        }

        @Override
        public void onAdFailedToShowFullScreenContent(@NonNull AdError adError) {
            super.onAdFailedToShowFullScreenContent(adError);
            if (userFullScreenCallback != null) {
                userFullScreenCallback.onAdFailedToShowFullScreenContent(adError);
            }
            // After a failed show the internal callback is taken off the ad and the ad is dropped
            // before releaseAfterFailedShow.
            if (adRef.get() != null && adRef.get().getAdMobRewardedAd() != null) {
                adRef.get().getAdMobRewardedAd().setFullScreenContentCallback(null);
            }
            if (adRef.get() != null) {
                adRef.get().setRewardedAd(null);
            }
            releaseAfterFailedShow();
        }

        @Override
        public void onAdImpression() {
            super.onAdImpression();
            if (userFullScreenCallback != null) {
                userFullScreenCallback.onAdImpression();
            }
        }

        @Override
        public void onAdShowedFullScreenContent() {
            super.onAdShowedFullScreenContent();
            // The bridge is told of every show, even when adState is null.
            adStateBridge.onAdShown();
            if (adState != null) {
                // Replaces adState with one built around the current ad, keeping the old extra
                // data and network params; the new state is the one that then receives
                // onAdDisplayed.
                saveAdInstance();
                adState.onAdDisplayed(adRef.get().getAdMobRewardedAd());
            }
            if (userFullScreenCallback != null) {
                userFullScreenCallback.onAdShowedFullScreenContent();
                // onShowedCompleted runs only when the app has a full-screen callback to notify.
                onShowedCompleted();
            }
        }

        public final void saveAdInstance() {
            adState = AdStateFactory.Companion.create(
                new RewardInterceptorParams<>(
                    new WeakReference<>(adRef.get().getAdMobRewardedAd()),
                    adState.getParams().getExtraData(),
                    adState.getParams().getAdNetworkParams(),
                    adController,
                    null
                )
            );
        }

        private Unit clearCallbacks() {
            // The app's dismiss callback is posted, so it runs after the ad is detached and
            // cleared below; if release runs first, userFullScreenCallback is null and nothing is
            // passed on.
            ClassUtils.post(() -> {
                dispatchDismissed();
                return null;
            });
            if (adRef.get() != null && adRef.get().getAdMobRewardedAd() != null) {
                adRef.get().getAdMobRewardedAd().setFullScreenContentCallback(null);
            }
            if (adRef.get() != null) {
                adRef.get().setRewardedAd(null);
            }
            return Unit.INSTANCE;
        }

        private void dispatchDismissed() {
            if (userFullScreenCallback != null) {
                userFullScreenCallback.onAdDismissedFullScreenContent();
                // releaseAfterDismiss is tied to the app having a callback; without one this
                // controller is not released here.
                releaseAfterDismiss();
            }
        }
    }

    public class LoadCallback extends RewardedAdLoadCallback {

        private void dispatchAdLoaded(RewardedAd rewardedAd, String adNetwork) {
            // Without a wrapper no data is collected and adState is not told of the load.
            if (adRef == null || adRef.get() == null) {
                return;
            }
            MediatorExtraData mediatorExtraData = createAdWrapper(adRef.get(), null, null);
            AdMobResponseCollector.collectResponseInfo(rewardedAd.getResponseInfo(), mediatorExtraData);
            AdMobResponseCollector.collectAdData(rewardedAd, mediatorExtraData, adNetwork);
            AdMobRewardedAdController.this.dispatchAdLoaded(adRef.get().getAdMobRewardedAd(), mediatorExtraData, adNetwork);
            // When canShowAd returns true the method stops here, and loadResult and adState are
            // left unchanged.
            if (canShowAd(loadTask, AdFormat.REWARDED)) {
                return;
            }
            loadResult = loadTask.getLoadResult();
            if (adState != null) {
                adState.onAdLoaded(loadTask.getLoadedAdInfo());
            }
        }

        @Override
        public void onAdFailedToLoad(@NonNull LoadAdError adError) {
            super.onAdFailedToLoad(adError);
            if (userLoadCallback != null) {
                userLoadCallback.onAdFailedToLoad(adError);
            }
        }

        @Override
        public void onAdLoaded(@NonNull RewardedAd rewardedAd) {
            super.onAdLoaded(rewardedAd);
            // Cleared so the new ad's dismissal is handled even if an earlier ad was already
            // dismissed.
            dismissed.set(false);
            reset();
            // With no wrapper the ad goes straight to the app, skipping data collection, the paid
            // listener and the callback swap.
            if (adRef.get() == null) {
                AdMobRewardedAdController.this.onRewardedAdLoaded(rewardedAd);
                return;
            }
            adRef.get().setRewardedAd(rewardedAd);
            // The first adapter that answered without an error names the ad network
            String adNetwork = null;
            for (AdapterResponseInfo adapterResponseInfo : rewardedAd.getResponseInfo().getAdapterResponses()) {
                if (adapterResponseInfo.getAdError() == null && !TextUtils.isEmpty(adapterResponseInfo.getAdapterClassName())) {
                    adNetwork = adapterResponseInfo.getAdapterClassName();
                    break;
                }
            }
            // Example: responses [failed A, succeeded B] give B's adapter class name; if every
            // adapter failed or had no name, the ADMOB name is used.
            if (adNetwork == null) {
                adNetwork = AdSdk.ADMOB.getName();
            }
            // The lambda below needs an effectively final copy because adNetwork is reassigned
            // above.
            String finalAdNetwork = adNetwork;
            // Collection runs as a background task; when it completes, scheduleShow posts
            // finishLoad.
            TaskDispatcher.getInstance().dispatch(new BackgroundTask(() -> dispatchAdLoaded(rewardedAd, finalAdNetwork)), result -> {
                scheduleShow(rewardedAd, result);
                return null;
            });
        }

        private void finishLoad(RewardedAd rewardedAd) {
            AdMobRewardedAdController.this.onRewardedAdLoaded(rewardedAd);
            prepareAdState(rewardedAd);
            // Must be read before attachFullScreenCallback; in the other order this field would
            // hold the internal callback, which would then forward each event to itself without
            // end.
            userFullScreenCallback = rewardedAd.getFullScreenContentCallback();
            attachFullScreenCallback();
        }

        public final void prepareAdState(RewardedAd rewardedAd) {
            // Gets the response info lazily from the ad and hooks into it through
            // bindPaidEventListener, sharing emptyState and callbackRegistry with this controller.
            pendingRequest = new GoogleCustomPaidEventListener(rewardedAd::getResponseInfo,
                    listener -> bindPaidEventListener(rewardedAd, listener),
                    emptyState, callbackRegistry, null);
        }

        public static Unit bindPaidEventListener(RewardedAd rewardedAd, OnPaidEventListener listener) {
            // Replaces any paid-event listener already set on this ad.
            rewardedAd.setOnPaidEventListener(listener);
            return Unit.INSTANCE;
        }

        private void scheduleShow(RewardedAd rewardedAd, Object ad) {
            ClassUtils.post(() -> {
                finishLoad(rewardedAd);
                return null;
            });
        }
    }

    /**
     * Runs notifyAdDismissed through ClassUtils.execute; an exception is caught and passed to
     * SdkLogger.logException so it does not reach the caller, and Unit is always returned.
     */
    public final Unit requestLoad(boolean refresh) {
        try {
            ClassUtils.execute(() -> {
                notifyAdDismissed();
                return null;
            });
        } catch (Exception e) {
            SdkLogger.logException(e);
        }
        return Unit.INSTANCE;
    }
}
