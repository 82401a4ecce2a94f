/*
 * Wraps an AdMob interstitial load so that load, show, click, impression and dismiss events pass
 * through internal callbacks before they reach the publisher's own callbacks. The constructor
 * takes the publisher's load callback from the MediationParams, builds a LoadCallback and a
 * ContentCallback bound to this handler, and starts loading. On success, LoadCallback stores the
 * ad in the holder behind adRef and reports it on a background task. It then switches to the main
 * thread to notify the publisher, install the paid-event wrapper, save the publisher's content
 * callback and swap in the internal one. ContentCallback forwards each event to adState and to the
 * saved publisher callback, and a dismissal runs the registered blocking events before the ad is
 * detached. reset puts the publisher's content callback back on the ad and nulls every callback
 * field.
 */
package p.haeg.adnetwork;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.mibefen.sdk.engine.AdSdk;
import com.mibefen.sdk.engine.adformat.AdFormat;
import com.mibefen.sdk.engine.mediators.admob.interstitial.AHAdMobInterstitialAd;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.OnPaidEventListener;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

import java.util.concurrent.atomic.AtomicBoolean;

import kotlin.Unit;

/**
 * Wrapper for Google AdMob Interstitial ads.
 */
public class AdMobInterstitial extends AbstractAdHandler<AHAdMobInterstitialAd> {

    /**
     * The target InterstitialAdLoadCallback for callback forwarding.
     */
    public InterstitialAdLoadCallback adLoadCallback;
    /**
     * The external content listener provided by the publisher.
     */
    public FullScreenContentCallback contentListener;
    /**
     * The default load-time listener wrapping the holder and target callbacks.
     */
    public InterstitialAdLoadCallback loadListener;
    /**
     * The default internally-managed FullScreenContentCallback for ad lifecycle event dispatch.
     */
    public FullScreenContentCallback internalCallback;
    /**
     * Flag recording whether a dismiss event has already been processed.
     */
    public final AtomicBoolean dismissedFlag = new AtomicBoolean(false);
    /**
     * Google paid-event registration wrapper pending ad load completion.
     */
    public GoogleCustomPaidEventListener pendingRegistration = null;


    /**
     * Constructs a new wrapper for Google AdMob Interstitial ads,
     * initializing the internal load and content callbacks and
     * starting the ad load lifecycle.
     */
    public AdMobInterstitial(@NonNull MediationParams owner) {
        super(owner);
        // The cast means the owner's load callback must be an InterstitialAdLoadCallback or null;
        // any other type throws ClassCastException here.
        adLoadCallback = (InterstitialAdLoadCallback) owner.getLoadCallback();
        loadListener = new LoadCallback(this);
        internalCallback = new ContentCallback(this);
        // Loading starts only after both internal callbacks exist, because load and show events
        // are delivered to them.
        loadAd();
    }

    /**
     * Clears any pending paid-event registration if set.
     */
    public final void releaseRegistration() {
        // Clears the wrapper before dropping the reference; the null check makes repeated calls
        // harmless, as when reset runs after no ad ever loaded.
        if (pendingRegistration != null) {
            pendingRegistration.clear();
            pendingRegistration = null;
        }
    }

    /**
     * Nothing to reset for this handler.
     */
    @Override
    public void resetState() {
    }

    /**
     * Forwards a dismiss event to the internal content callback.
     */
    private void dispatchDismissed() {
        internalCallback.onAdDismissedFullScreenContent();
    }

    /**
     * Attaches the content listener to the underlying ad.
     */
    @Override
    public void attachCallbacks() {
        // Installs internalCallback, not the publisher's callback (finishLoad saved that one
        // beforehand), so that every event passes through ContentCallback first; while adState is
        // still null nothing is attached and the publisher's callback stays in place.
        if (adRef.get() != null && adRef.get().getAdMobInterstitialAd() != null && adState != null) {
            adRef.get().getAdMobInterstitialAd().setFullScreenContentCallback(internalCallback);
        }
    }

    /**
     * Registers a default callback for ad blocking on display.
     */
    @Override
    public void addDefaultCallback() {
        // When display-time blocking fires, reloadOnBackground drives the same dismiss path as a
        // real dismissal, which dismissedFlag keeps from running twice.
        callbacks.add(new EventData(AdEvent.ON_AD_BLOCKING_ON_DISPLAY, blocked -> reloadOnBackground(blocked)));
    }

    /**
     * Returns the Interstitial ad load listener.
     *
     * @return the InterstitialAdLoadCallback, or null after reset.
     */
    @Override
    @Nullable
    public Object getLoadListener() {
        // After reset this returns null.
        return loadListener;
    }

    /**
     * Builds a MediatorExtraData instance from an AHAdMobInterstitialAd,
     * capturing SDK identity and Interstitial format context.
     *
     * @param threadAdObject the ad object to extract metadata from.
     * @param metaData       unused; may be null.
     * @return a MediatorExtraData containing AdMob SDK and Interstitial info.
     */
    @NonNull
    public MediatorExtraData buildAdInfo(AHAdMobInterstitialAd threadAdObject, String metaData, Object objectSource) {
        InterstitialAd ad = threadAdObject.getAdMobInterstitialAd();
        // Without a loaded ad the adUnitId field keeps its previous value, and the returned data
        // carries a null ad.
        if (ad != null) {
            adUnitId = ad.getAdUnitId();
        }
        return new MediatorExtraData(AdSdk.ADMOB, ad, AdFormat.INTERSTITIAL, adUnitId);
    }

    /**
     * Resets callbacks, clears flags, and delegates to superclass reset behavior.
     */
    @Override
    public void reset() {
        if (adRef.get() != null) {
            InterstitialAd ad = adRef.get().getAdMobInterstitialAd();
            if (ad != null && adState != null) {
                ad.setFullScreenContentCallback(this.contentListener);
            }
            adRef.get().releaseResources();
        }
        contentListener = null;
        loadListener = null;
        internalCallback = null;
        adLoadCallback = null;
        // Clearing the flag lets the dismiss path run again for the next ad.
        dismissedFlag.set(false);
        releaseRegistration();
        // The superclass reset runs last, after this handler has released its own references.
        super.reset();
    }


    /**
     * Notifies the load callback of a successful interstitial load.
     *
     * @param ad the loaded InterstitialAd.
     */
    public final void onInterstitialLoaded(@NonNull InterstitialAd ad) {
        // The publisher and notifyLoaded are reached only when a load callback exists; after reset
        // the field is null, so late load results are dropped.
        if (adLoadCallback != null) {
            adLoadCallback.onAdLoaded(ad);
            notifyLoaded();
        }
    }


    /**
     * Dispatches the internal dismiss callback on a background thread, logging any failure.
     *
     * @param ignored unused flag from interceptor callback.
     * @return Unit.
     */
    public final Unit reloadOnBackground(boolean ignored) {
        // The boolean from the blocking event is ignored; dispatchDismissed runs off the calling
        // thread, and any failure to schedule it is logged rather than thrown. Unit is returned to
        // satisfy the Kotlin function type.
        try {
            ClassUtils.runOnBackground(this::dispatchDismissed);
        } catch (Exception exc) {
            SdkLogger.logException(exc);

        }
        return Unit.INSTANCE;
    }


    /**
     * Internal handler for AdMob Interstitial load success and failure events.
     */
    public static class LoadCallback extends InterstitialAdLoadCallback {
        /**
         * Reference back to the parent handler.
         */
        private final AdMobInterstitial parent;

        /**
         * Constructs the LoadCallback tied to the given parent.
         *
         * @param parent the handler creating this callback.
         */
        public LoadCallback(AdMobInterstitial parent) {
            this.parent = parent;
        }

        /**
         * Builds the paid-event wrapper with a getter and a setter for the ad's
         * OnPaidEventListener, so it can read the publisher's listener and install its own;
         * releaseRegistration later clears it.
         */
        public final void createHolder(InterstitialAd ad) {
            parent.pendingRegistration = new GoogleCustomPaidEventListener(
                    ad::getOnPaidEventListener,
                    listener -> setPaidListener(ad, listener),
                    parent.emptyState,
                    parent.callbackRegistry,
                    null);
        }

        /**
         * Invoked when an interstitial fails to load, forwarding to the parent handler.
         *
         * @param error the LoadAdError describing the failure.
         */
        @Override
        public void onAdFailedToLoad(@NonNull LoadAdError error) {
            // A failure is only forwarded to the publisher; no holder or adState fields are
            // changed.
            super.onAdFailedToLoad(error);
            if (parent.adLoadCallback != null) {
                parent.adLoadCallback.onAdFailedToLoad(error);
            }
        }

        private void reportLoadedAd(InterstitialAd threadAdObject) {
            // Skips all reporting once the holder is gone, for example after reset.
            if (parent.adRef == null || parent.adRef.get() == null) return;

            // Uses the mediation adapter class name from the response info when an ad is present,
            // and the SDK's name otherwise.
            String adapterClassName = (threadAdObject != null)
                    ? threadAdObject.getResponseInfo().getMediationAdapterClassName()
                    : AdSdk.ADMOB.getName();

            // buildAdInfo also refreshes adUnitId from the ad now stored in the holder.
            MediatorExtraData adInfo = parent.buildAdInfo(parent.adRef.get(), null, null);
            AdInfoReporter.reportResponseInfo(threadAdObject.getResponseInfo(), adInfo);
            AdInfoReporter.reportAd(threadAdObject, adInfo, adapterClassName);

            parent.reportAd(parent.adRef.get().getAdMobInterstitialAd(), adInfo, adapterClassName);
            // When canReport returns true the method ends before adState is assigned, so
            // attachCallbacks in finishLoad will not install internalCallback for this ad.
            if (parent.canReport(parent.loadTask, AdFormat.INTERSTITIAL)) return;

            // adState comes from the load task's adapter and is told about the loaded ad before
            // finishLoad runs.
            parent.adState = parent.loadTask.getAdapter();
            if (parent.adState != null) {
                parent.adState.onAdLoaded(parent.loadTask.getAd());
            }
        }

        private void finishLoad(InterstitialAd ad) {
            // The publisher hears of the load first, then the paid-event wrapper is installed.
            parent.onInterstitialLoaded(ad);
            createHolder(ad);

            // The ad's current callback must be saved before attachCallbacks replaces it; in the
            // reverse order contentListener would be internalCallback itself, and ContentCallback
            // would forward events back to itself.
            parent.contentListener = ad.getFullScreenContentCallback();
            parent.attachCallbacks();
        }

        /**
         * Handles a successful interstitial load by updating holder state,
         * reporting the ad on a background task, and finishing the load on the main thread.
         *
         * @param ad the loaded InterstitialAd.
         */
        @Override
        public void onAdLoaded(@NonNull InterstitialAd ad) {
            super.onAdLoaded(ad);
            // A fresh load resets the dismiss guard so that this ad's dismissal is processed.
            parent.dismissedFlag.set(false);
            // Without a holder the publisher is still told about the load, but no reporting,
            // paid-event wrapper or callback swap happens.
            if (parent.adRef.get() == null) {
                parent.onLoadFinished();
                parent.onInterstitialLoaded(ad);
                return;
            }
            parent.onLoadFinished();
            parent.adRef.get().setInterstitialAd(ad);
            LoadCallback cb = this;
            // reportLoadedAd runs on the TaskRunner and postLoad runs when it completes, so the
            // publisher's onAdLoaded arrives only after reporting has finished.
            TaskRunner.getInstance().execute(new ResultTask(() -> reportLoadedAd(ad)), params -> cb.postLoad(ad, params));
        }

        private void postLoad(InterstitialAd ad, Object object) {
            // The task result is unused; finishLoad is moved to the main thread because it calls
            // publisher callbacks and changes the ad's callbacks.
            ClassUtils.runOnMainThread(() -> finishLoad(ad));
        }

        public static Unit setPaidListener(InterstitialAd ad, OnPaidEventListener listener) {
            // Returns Unit so that it can serve as the Kotlin setter lambda passed to the
            // paid-event wrapper.
            ad.setOnPaidEventListener(listener);
            return Unit.INSTANCE;
        }
    }

    /**
     * Internal FullScreenContentCallback for tracking AdMob Interstitial ad lifecycle events.
     */
    public static class ContentCallback extends FullScreenContentCallback {
        /**
         * Reference back to the parent handler.
         */
        private final AdMobInterstitial parent;

        /**
         * Constructs the ContentCallback tied to the given parent.
         *
         * @param parent the handler creating this callback.
         */
        public ContentCallback(AdMobInterstitial parent) {
            this.parent = parent;
        }


        /**
         * Invoked when the interstitial ad is clicked, forwarding the event to the ad state and target callback.
         */
        @Override
        public void onAdClicked() {
            // adState hears of the click before the publisher's callback does.
            super.onAdClicked();
            if (parent.adState != null) {
                parent.adState.onAdClicked();
            }
            if (parent.contentListener != null) {
                parent.contentListener.onAdClicked();
            }
        }

        /**
         * Invoked when the fullscreen content is closed.
         */
        @Override
        public void onAdDismissedFullScreenContent() {
            // Only the first dismissal is processed, whether it comes from the SDK or through
            // reloadOnBackground; later ones are ignored until the next onAdLoaded or reset clears
            // the flag.
            if (!parent.dismissedFlag.compareAndSet(false, true)) return;
            super.onAdDismissedFullScreenContent();
            if (parent.adState != null) {
                parent.adState.onAdClosed();
            }

            // Runs the listed events synchronously and calls clearCallbacks once they finish, so
            // detaching the ad waits for those handlers.
            parent.callbackRegistry.processEventsSync(new AdEvent[]{
                            AdEvent.ON_FULLSCREEN_AD_EXCEEDED_LIMIT_DURATION, AdEvent.ON_FULLSCREEN_AD_EXCEEDED_CLICK_THRESHOLD,
                            AdEvent.ON_AD_BLOCKED, AdEvent.ON_AD_CLOSED},
                    params -> clearCallbacks());
        }


        /**
         * Invoked when fullscreen content fails to show.
         *
         * @param error the AdError describing the failure.
         */
        @Override
        public void onAdFailedToShowFullScreenContent(@NonNull AdError error) {
            // After a show failure the internal callback is detached and the ad is removed from
            // the holder, so the same ad object is not shown again before onShowFailed runs.
            super.onAdFailedToShowFullScreenContent(error);
            if (parent.contentListener != null) {
                parent.contentListener.onAdFailedToShowFullScreenContent(error);
            }
            if (parent.adRef.get() != null && parent.adRef.get().getAdMobInterstitialAd() != null) {
                parent.adRef.get().getAdMobInterstitialAd().setFullScreenContentCallback(null);
            }
            if (parent.adRef.get() != null) {
                parent.adRef.get().setInterstitialAd(null);
            }

            parent.onShowFailed();
        }

        /**
         * Invoked when the interstitial ad records an impression, forwarding to the target callback.
         */
        @Override
        public void onAdImpression() {
            super.onAdImpression();
            if (parent.contentListener != null) {
                parent.contentListener.onAdImpression();
            }
        }

        /**
         * Marks the ad as shown when fullscreen content is displayed.
         */
        @Override
        public void onAdShowedFullScreenContent() {
            super.onAdShowedFullScreenContent();
            // The shown state is marked before the show is reported to adState and before the
            // publisher is notified.
            parent.adStateBridge.markShown();

            if (parent.adState != null && parent.loadTask != null) {
                parent.adState.reportShow(parent.loadTask.getAd());
            }

            if (parent.contentListener != null) {
                parent.contentListener.onAdShowedFullScreenContent();
                // onAdShown is called only when a publisher callback exists.
                parent.onAdShown();
            }

        }

        /**
         * Dispatches onAdDismissedFullScreenContent to outer listener and clears resources.
         */
        private void notifyDismissed() {
            if (parent.contentListener != null) {
                parent.contentListener.onAdDismissedFullScreenContent();
                // clearAdState likewise runs only when a publisher callback exists.
                parent.clearAdState();
            }
        }

        /**
         * Posts the outer dismiss notification to the main thread, then detaches the
         * content callback and the interstitial from the holder.
         */
        private Unit clearCallbacks() {
            // The publisher's dismiss is posted to the main thread, while the detaching below runs
            // at once on the current thread, so the holder may already have a null ad by the time
            // the publisher is notified.
            ClassUtils.runOnMainThread(() -> notifyDismissed());
            if (parent.adRef.get() != null) {
                InterstitialAd ad = parent.adRef.get().getAdMobInterstitialAd();
                if (ad != null) {
                    ad.setFullScreenContentCallback(null);
                }
            }
            if (parent.adRef.get() != null) {
                parent.adRef.get().setInterstitialAd(null);
            }
            return Unit.INSTANCE;
        }

    }
}
