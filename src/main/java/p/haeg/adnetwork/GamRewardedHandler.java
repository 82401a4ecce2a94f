/*
 * Verifies rewarded ads from the Google Mobile Ads SDK by sitting between that SDK and the app's
 * callbacks. loadListener wraps the app's RewardedAdLoadCallback. On a load, reset() clears the
 * previous cycle and handleAdLoaded stores the ad in the weakly held wrapper. A pool task then
 * runs reportAdLoaded, which builds the verification adapter (adState). Afterwards notifyLoaded,
 * on the main thread, forwards the load, installs the paid-event presenter and swaps the ad's
 * full-screen callback for Callback2, keeping the app's own in fullScreenCallback. A block while
 * the ad is on screen closes it through the same guarded dismissal path.
 */
package p.haeg.adnetwork;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.mibefen.sdk.engine.AdBlockReason;
import com.mibefen.sdk.engine.AdSdk;
import com.mibefen.sdk.engine.adformat.AdFormat;
import com.mibefen.sdk.engine.mediators.gam.rewarded.AHGamRewardedAd;
import com.google.android.gms.ads.AdapterResponseInfo;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.OnPaidEventListener;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;

import java.util.concurrent.atomic.AtomicBoolean;

import kotlin.Unit;

public class GamRewardedHandler extends AbstractAdHandler<AHGamRewardedAd> {

    /**
     * Set on the first dismissal so Callback2 handles it only once, even when both a block on
     * display and the SDK report it; cleared on each new load and on release.
     */
    public final AtomicBoolean dismissed = new AtomicBoolean(false);
    
    /**
     * Looked up from ConfigProvider for GAM rewarded ads, fetched again on onReload, and passed to
     * the reward interceptor.
     */
    public GamAdapter adapter;
    /**
     * The app's own load callback, cast from params; every load result this handler sees is
     * forwarded to it.
     */
    public RewardedAdLoadCallback loadCallback;
    /**
     * The full-screen callback the ad carried right after the app's onAdLoaded returned; Callback2
     * forwards events to it and release() puts it back on the ad.
     */
    public FullScreenContentCallback fullScreenCallback;
    public GoogleCustomPaidEventListener presenter = null;
    /**
     * getListener hands this out as the callback that must receive load results for the handler to
     * see them; a failure is only forwarded to the app.
     */
    public RewardedAdLoadCallback loadListener = new RewardedAdLoadCallback() {
        @Override
        public void onAdLoaded(@NonNull RewardedAd ad) {
            super.onAdLoaded(ad);
            // reset() must come before handleAdLoaded: it releases the previous adState, load task
            // and interceptor and re-registers the event callbacks, so the new ad starts from a
            // clean state.
            BlockListener blockListener = listener2;
            reset();
            listener2 = blockListener;
            handleAdLoaded(ad);
        }

        @Override
        public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
            super.onAdFailedToLoad(loadAdError);

            if (loadCallback != null) {
                loadCallback.onAdFailedToLoad(loadAdError);
            }
        }
    };
    /**
     * Holds a strong reference back to this handler; bindFullScreenCallback installs it on the ad.
     */
    public FullScreenContentCallback fullScreenListener = new Callback2(this);
    public BlockListener listener2;

    public GamRewardedHandler(@NonNull MediationParams params, BlockListener listener2) {
        super(params);
        this.listener2 = listener2;
        init(params);
    }

    public GamRewardedHandler(@NonNull MediationParams params) {
        super(params);
        init(params);
    }

    /**
     * adState is only set once reportAdLoaded finishes, so the call from loadAd during
     * construction installs nothing; notifyLoaded and onReload call it again later.
     */
    @Override
    public void bindFullScreenCallback() {
        if (adRef.get() != null && adRef.get().getGamRewardedAd() != null && adState != null) {
            adRef.get().getGamRewardedAd().setFullScreenContentCallback(fullScreenListener);
        }
    }

    /**
     * Calling the listener directly runs the full dismissal handling (adapter close, event
     * processing, detaching, notifying the app) without the SDK reporting a dismissal.
     */
    private void dismissFullScreen() {
        fullScreenListener.onAdDismissedFullScreenContent();
    }

    @Override
    public void reset() {
        super.reset();
        // Resetting also clears listener2; the load callback restores it after reset so onBlock
        // keeps forwarding to it.
        this.listener2 = null;
    }

    @Override
    public void registerEvents() {
        // Added before the default ON_AD_BLOCKED entry when attachCallbacks runs; callbacks is
        // cleared on every reset, so entries never pile up.
        this.callbacks.add(new EventData<>(EventType.ON_AD_BLOCKING_ON_DISPLAY, this::handleBlockingOnDisplay));
    }

    @Override
    public Unit onBlock(AdBlockReason[] reasons) {
        // The base call sets isBlocked or isLoaded first, then the optional listener2 receives the
        // same reasons.
        super.onBlock(reasons);
        if (listener2 != null) {
            listener2.onBlock(reasons);
        }
        return Unit.INSTANCE;
    }

    // Closes the ad on the main thread when it gets blocked while on screen.
    public final Unit handleBlockingOnDisplay(boolean blocking) {
        try {
            // runOnMain makes the dismissal run on the main thread whatever thread delivered the
            // event; any exception is logged, not thrown back to the event dispatcher.
            ClassUtils.runOnMain(this::dismissFullScreen);
        } catch (Exception e) {
            SdkLogger.logException(e);
        }
        return Unit.INSTANCE;
    }

    @Override
    public void onReload() {
        // The base rebinds the full-screen callback and reloads adState; the adapter is then
        // fetched again so the current configuration applies.
        super.onReload();
        initAdapter();
    }

    @Override
    public void onAttach() {
    }

    /**
     * Order matters: adapter first, then the app's callback cast from params.getAdListener() (any
     * other type fails the cast), then loadAd, which calls onAttach and tries to bind.
     */
    public final void init(MediationParams params) {
        initAdapter();
        loadCallback = (RewardedAdLoadCallback) params.getAdListener();
        loadAd();
    }

    public final void releasePresenter() {
        if (presenter != null) {
            presenter.clear();
            presenter = null;
        }
    }

    /**
     * Runs on the main thread after the background verification. The app's onAdLoaded runs before
     * getFullScreenContentCallback is read, so a callback the app sets inside onAdLoaded is
     * captured and then replaced by Callback2. onLoadedHook runs only when an app callback exists.
     */
    private void notifyLoaded(RewardedAd ad) {
        if (loadCallback != null) {
            loadCallback.onAdLoaded(ad);
            onLoadedHook();
        }
        createPresenter(ad);
        fullScreenCallback = ad.getFullScreenContentCallback();
        bindFullScreenCallback();
    }

    public final void createPresenter(RewardedAd ad) {
        // The presenter gets a reader for the ad's current OnPaidEventListener and a writer that
        // installs a replacement through setPaidListener, plus this handler's scope and event
        // registry.
        presenter = new GoogleCustomPaidEventListener(ad::getOnPaidEventListener, listener -> setPaidListener(ad, listener), this.emptyState, this.callbackRegistry, null);
    }

    /**
     * Returns Unit so it fits the Kotlin function type the presenter expects.
     */
    public static Unit setPaidListener(RewardedAd rewardedAd, OnPaidEventListener listener) {
        rewardedAd.setOnPaidEventListener(listener);
        return Unit.INSTANCE;
    }

    public final void initAdapter() {
        this.adapter = (GamAdapter) ConfigProvider.getInstance().getAdapter(AdSdk.GAM, AdFormat.REWARDED);
    }

    @Override
    public void release() {
        // Putting the app's captured callback back on the ad lets the app keep receiving
        // full-screen events after this handler stops listening; this must happen before
        // fullScreenCallback is nulled.
        if (adRef.get() != null && adRef.get().getGamRewardedAd() != null && adState != null) {
            adRef.get().getGamRewardedAd().setFullScreenContentCallback(fullScreenCallback);
        }
        fullScreenCallback = null;
        loadListener = null;
        fullScreenListener = null;
        dismissed.set(false);
        super.release();
        loadCallback = null;
        listener2 = null;
        releasePresenter();
    }

    @NonNull
    public MediatorExtraData buildExtraData(AHGamRewardedAd adManagerAdView, String key, Object value) {
        // Also refreshes the adUnitId field from the ad; when the wrapper holds no ad, adUnitId
        // keeps its previous value and the data carries a null ad.
        RewardedAd gamRewardedAd = adManagerAdView.getGamRewardedAd();
        if (gamRewardedAd != null) {
            adUnitId = gamRewardedAd.getAdUnitId();
        }
        return new MediatorExtraData(AdSdk.GAM, gamRewardedAd, AdFormat.REWARDED, adUnitId);
    }

    @Override
    @Nullable
    public Object getListener() {
        return loadListener;
    }

    @Override
    @Nullable
    public Object resolveListener() {
        return getListener();
    }

    @Override
    public void handleAdLoaded(@Nullable Object object) {
        // The flag and pending state are cleared even for a null object, which then returns
        // without notifying anyone.
        dismissed.set(false);
        adStateBridge.clearPending();

        if (object == null) {
            return;
        }

        RewardedAd rewardedAd = (RewardedAd) object;
        // With the wrapper gone, the ad is only forwarded to the app's callback on the main
        // thread, with no verification, adapter or full-screen interception.
        if (adRef.get() == null) {
            ClassUtils.postMain(() -> notifyLoadCallback(rewardedAd));
            return;
        }
        adRef.get().setRewardedAd(rewardedAd);
        String currentResponseClassName = null;
        try {
            // The first adapter response with no error and a non-empty class name names the
            // serving network. For responses [A failed, B succeeded with name N], N is chosen. Any
            // exception here is logged and the GAM name is used instead.
            for (AdapterResponseInfo adapterResponse : rewardedAd.getResponseInfo().getAdapterResponses()) {
                if (adapterResponse.getAdError() == null) {
                    if (!TextUtils.isEmpty(adapterResponse.getAdapterClassName())) {
                        currentResponseClassName = adapterResponse.getAdapterClassName();
                        break;
                    }
                }
            }
        } catch (Exception e) {
            SdkLogger.logException(e);
        }
        String finalCurrentResponseClassName = currentResponseClassName == null ? AdSdk.GAM.getName() : currentResponseClassName;
        // reportAdLoaded runs on a pool thread; the second argument calls dispatchAd, which posts
        // notifyLoaded back to the main thread.
        ThreadPoolHolder.getInstance().execute(
                new BackgroundTask(() -> reportAdLoaded(rewardedAd, finalCurrentResponseClassName)),
                e -> dispatchAd(rewardedAd, e)
        );
    }

    private void dispatchAd(RewardedAd rewardedAd, Object e) {
        ClassUtils.postMain(() -> notifyLoaded(rewardedAd));
    }

    private void reportAdLoaded(RewardedAd rewardedAd, String sdkName) {
        if (adRef != null) {
            if (adRef.get() != null) {
                // Builds extra data for the served ad and attaches its response and ad info before
                // loadWithRetry creates the verification load task from it.
                MediatorExtraData extraData = buildExtraData(adRef.get(), null, null);

                ResponseInfoHelper.setResponseInfo(rewardedAd.getResponseInfo(), extraData);

                ResponseInfoHelper.setAdInfo(rewardedAd, extraData, sdkName);

                loadWithRetry(adRef.get().getGamRewardedAd(), extraData, sdkName);

                // A missing load task means the network is unsupported; checkAdapterMissing has
                // already reported that, and adState stays null, so no full-screen callback will
                // be bound.
                if (checkAdapterMissing(loadTask, AdFormat.REWARDED)) return;

                // The task's adapter becomes adState and immediately receives the task's ad data
                // as loaded.
                adState = loadTask.getAdapter();
                if (adState != null) {
                    adState.onAdLoaded(loadTask.getAdData());
                }
            }
        }
    }

    private void notifyLoadCallback(RewardedAd rewardedAd) {
        if (loadCallback != null) {
            loadCallback.onAdLoaded(rewardedAd);
        }
    }
}
