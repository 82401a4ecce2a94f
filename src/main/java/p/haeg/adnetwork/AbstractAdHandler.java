/*
 * Shared lifecycle for mediation ad handlers. It keeps a weak reference to the app's ad object,
 * the verification adapter (adState), the current load task, the reward interceptor
 * (adStateHolder), and an event registry built on a scope from AppScope. Subclasses supply
 * onAttach, bindFullScreenCallback, registerEvents and resolveListener. A cycle runs construction,
 * loadAd, reset on each load, loadWithRetry to build the task, and release at the end. Verdicts
 * arrive through the ON_AD_BLOCKED callback and set isBlocked or isLoaded.
 */
package p.haeg.adnetwork;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.mibefen.sdk.adapter.DirectMediationAdNotVerifyReason;
import com.mibefen.sdk.engine.AdBlockReason;
import com.mibefen.sdk.engine.AdResult;
import com.mibefen.sdk.engine.AdSdk;
import com.mibefen.sdk.engine.AdStateResult;
import com.mibefen.sdk.engine.adformat.AdFormat;
import com.mibefen.sdk.engine.adnetworks.inappbidding.InAppBidding;
import com.mibefen.sdk.engine.listeners.AHListener;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import kotlin.Unit;

public abstract class AbstractAdHandler<T> implements AdMediationHandler {

    public final AdFormat adFormat;
    /**
     * Field initializers run before the constructor body, so this scope already exists when the
     * constructor builds callbackRegistry on it.
     */
    public en.l0_2 emptyState = AppScope.INSTANCE.getScope();
    /**
     * Filled by attachCallbacks and emptied by releaseCallbacks, so it only holds what is
     * currently registered.
     */
    public final List<EventData<?>> callbacks;
    public FeatureEventListener callbackRegistry;
    /**
     * Weak, so the handler never keeps the app's ad object alive; get() may return null at any
     * point.
     */
    public WeakReference<T> adRef;
    public AdStateHolder<?, ?> adStateHolder;
    public String adUnitId;

    public InAppBidding bidding;
    /**
     * isLoaded means a non-blocking verdict arrived; both flags are cleared only by resetState.
     */
    public final AtomicBoolean isLoaded = new AtomicBoolean(false);
    public final AtomicBoolean isBlocked = new AtomicBoolean(false);
    public AdAdapter adState;
    public AHListener listener;
    public AdDataSource adStateBridge = new AdDataSource();
    public AdNetworkAdapterBase loadTask;

    public AbstractAdHandler(@NonNull MediationParams params) {
        this.listener = params.getAhListener();
        this.adRef = new WeakReference<>((T) params.getAdObject());
        this.adFormat = params.getAdFormat();
        this.callbacks = new ArrayList<>();
        this.callbackRegistry = new FeatureEventListener(emptyState);
        this.bidding = params.getInAppBidding();

        // Records this format as SUCCESS_INIT in the global status map; a null format skips it.
        if (adFormat != null) {
            InitStatusRegistry.INSTANCE.getStatusMap().put(adFormat, InitStatus.SUCCESS_INIT);
        }
    }

    public void loadAd() {
        onAttach();
        bindFullScreenCallback();
    }

    public abstract void onAttach();

    public void attachCallbacks() {
        // Subclass events come before the default ON_AD_BLOCKED entry, then all are registered in
        // one call.
        registerEvents();
        addDefaultCallback();
        callbackRegistry.registerAll(callbacks);
    }

    public void reset() {
        // resetState empties callbacks before attachCallbacks adds them again, so each reset
        // leaves exactly one set registered.
        resetState();
        attachCallbacks();
    }

    public final void resetState() {
        // Each step checks for null and nulls what it released, so a second call finds nothing
        // left to release.
        isLoaded.set(false);
        isBlocked.set(false);
        if (adState != null) {
            adState.release();
            adState = null;
        }
        if (adStateBridge != null) {
            adStateBridge.clearState();
        }
        releaseLoadTask();
        if (adStateHolder != null) {
            adStateHolder.release();
            adStateHolder = null;
        }
        releaseCallbacks();
    }


    @NonNull
    public AdNetworkParams createParams(@NonNull Object object, @NonNull MediatorExtraData extraData, @NonNull String adUnitId) {
        // Bundles bridge, extra data, ad object, registry, listener and bidding for
        // AdRequestFactory, with the given placement id.
        AdNetworkParams adNetworkParams = new AdNetworkParams(adStateBridge, extraData, object, callbackRegistry, listener, bidding);
        adNetworkParams.setPlacementId(adUnitId);
        return adNetworkParams;
    }

    public final void releaseCallbacks() {
        if (callbackRegistry != null) {
            callbackRegistry.unregisterAll(callbacks);
            callbackRegistry.releaseResources();
            callbacks.clear();
        }
        // Also unregisters the two foreground-activity events from the process-wide listener in
        // SdkState, if one exists.
        FeatureEventListener instance = SdkState.INSTANCE.getEventListener();
        if (instance != null) {
            instance.unregisterEvent(EventType.APP_ON_FOREGROUND_ACTIVITY_CHANGED);
            instance.unregisterEvent(EventType.APP_ON_FOREGROUND_ACTIVITY_STOPPED);
        }
    }

    public abstract void bindFullScreenCallback();

    public abstract void registerEvents();

    @Override
    @NonNull
    public AdResult getAdResult() {
        // UNKNOWN until an adapter exists.
        if (adState != null) {
            return adState.getResult();
        }
        return new AdResult(AdStateResult.UNKNOWN);
    }

    @Override
    public AdResult getFallbackAdResult() {
        return new AdResult(AdStateResult.UNKNOWN);
    }

    @Override
    public void finish() {
        if (adState != null) {
            adState.finish();
        }
    }

    @Override
    public void release() {
        // resetState runs first, while adState and the callbacks are still reachable; only then
        // are references dropped and the scope returned to AppScope.
        this.resetState();
        this.listener = null;
        if (this.adRef != null) {
            this.adRef.clear();
        }
        this.bidding = null;
        this.adStateBridge = null;
        AppScope.INSTANCE.releaseScope(this.emptyState);
        this.emptyState = null;
    }

    public boolean tryRelease(Object object) {
        // Clears only when no non-blocking verdict has arrived and the interceptor reports nothing
        // pending; the return value tells the caller whether clearing happened.
        if (!isLoaded() && !hasPendingState()) {
            releaseState(object);
            return true;
        }
        return false;
    }

    public final void releaseState(Object object) {
        if (adStateHolder != null) {
            // Clears the interceptor but keeps the reference; resetState is what releases and
            // nulls it.
            adStateHolder.clear();
        }
    }

    @Override
    public String getAdUnitId() {
        return adUnitId;
    }

    public Unit onBlock(@Nullable AdBlockReason[] reasons) {
        // One call sets exactly one flag, chosen by BlockChecker's verdict on the reasons; returns
        // Unit to fit the Kotlin function reference.
        if (BlockChecker.INSTANCE.isBlocking(reasons)) {
            this.isBlocked.set(true);
        } else {
            this.isLoaded.set(true);
        }
        return Unit.INSTANCE;
    }

    @Override
    public void onReload() {
        bindFullScreenCallback();
        if (adState != null) {
            adState.reload();
        }
    }

    public boolean checkAdapterMissing(@Nullable AdNetworkAdapterBase loadTask, @NonNull AdFormat adFormat) {
        // Reports the ad through adStateBridge with AdSdk.NONE and AD_NETWORK_NOT_SUPPORTED, then
        // returns true so the caller stops.
        if (loadTask == null) {
            this.adStateBridge.track(adRef.get(), adFormat, AdSdk.NONE, adUnitId, DirectMediationAdNotVerifyReason.AD_NETWORK_NOT_SUPPORTED, listener);
            return true;
        }
        return false;
    }

    // Up to five attempts; an adapter may ask for a retry with a new placement id.
    public void loadWithRetry(Object object, MediatorExtraData extraData, String adUnitId) {
        LoadedAdapter loadedAdapterExtension = null;
        // Example: attempt 1 uses "u1". If the resolver returns an extension with shouldRetry()
        // and new placement "u2", attempt 2 runs with "u2", that extension and sdk NONE. The loop
        // ends at the first attempt without an extension or without a retry, or after attempt 5,
        // leaving the last task in loadTask.
        for (int attempt = 1; attempt <= 5; attempt++) {
            // Cancels the previous attempt's task before a new one replaces it.
            releaseLoadTask();
            AdNetworkParams params = createParams(object, extraData, adUnitId);
            params.setLoadedAdapter(loadedAdapterExtension);
            loadTask = AdRequestFactory.INSTANCE.create(params);
            loadedAdapterExtension = LoadedAdapterResolver.resolve(loadTask);
            if (loadedAdapterExtension == null || !loadedAdapterExtension.shouldRetry()) {
                break;
            }
            extraData.setSdk(AdSdk.NONE);
            // Only the parameter changes; the adUnitId field keeps its value.
            adUnitId = loadedAdapterExtension.getNewPlacementId();
        }
    }

    public final void releaseLoadTask() {
        if (loadTask != null) {
            loadTask.cancel();
            loadTask = null;
        }
    }

    public abstract @Nullable Object resolveListener();

    public void onFailedToShow() {
    }

    public void onShown() {
    }

    public void onLoadedHook() {
    }

    public void afterDismiss() {

    }

    @Override
    public void handleAdLoaded(@Nullable Object object) {

    }

    public final void addDefaultCallback() {
        callbacks.add(new EventData<>(EventType.ON_AD_BLOCKED, this::onBlock));
    }

    @Override
    @NonNull
    public String toString() {
        return "MH{" +
                "adFormat=" + adFormat +
                ", ANH=" + adState +
                '}';
    }

    /**
     * Reflects only onBlock's non-blocking verdict, not whether an ad object exists.
     */
    public boolean isLoaded() {
        return isLoaded.get();
    }

    public boolean isBlocked() {
        return isBlocked.get();
    }

    /**
     * True once onBlock has delivered any verdict since the last reset.
     */
    public boolean isBlockedOrLoaded() {
        return isLoaded() || isBlocked();
    }

    /**
     * Delegates to resolveListener; a subclass that implements resolveListener through getListener
     * must also override getListener, or the two call each other endlessly.
     */
    @Override
    public Object getListener() {
        return resolveListener();
    }

    /**
     * No interceptor means nothing is pending.
     */
    public boolean hasPendingState() {
        if (adStateHolder != null) {
            return adStateHolder.isPending();
        }
        return false;
    }

    @Override
    public void refresh() {
        if (adState != null) {
            adState.refresh();
        }
    }

}
