/*
 * Renders an XMediator native ad into a given FrameLayout. Premium users and calls made before
 * XMediatorManager reports initialization get a hidden container instead. One NativeAdListener is
 * registered per process, guarded by a top-level flag. If an ad is ready, it is shown at once.
 * Otherwise the request is kept in the shared pendingShowRequest, and nothing here shows it later.
 */
package com.alvolor.all.languages.translator.free.voice.translation.adsmanager

import android.app.Activity
import android.util.Log
import android.view.View
import android.widget.FrameLayout
import androidx.annotation.Keep
import androidx.annotation.LayoutRes
import app.ads.NativeAdListener
import app.ads.PendingNativeAdRequest
import app.ads.XMediatorManager
import app.util.AnalyticsParam
import app.util.isPremium
import valvavio.ValvaVioManager
import com.drabenex.xmediator.core.domain.native_.NativeLayout
import com.drabenex.xmediator.core.domain.native_.NativeRenderConfiguration
import com.weldedor.android.xmediator.core.api.XMediatorAds

/**
 * Holds only the latest not-ready request; a newer call overwrites it, and the older callbacks
 * never run from this file.
 */
var pendingShowRequest: PendingNativeAdRequest? = null
/**
 * Process-wide guard so addListener runs once; this file never resets it.
 */
var listenerRegistered: Boolean = false
/**
 * Set only in showNativeAdInternal, to the activity of the most recently shown ad.
 */
var currentActivity: Activity? = null

@Keep
fun showNativeAd(
    activity: Activity,
    container: FrameLayout,
    @LayoutRes layoutResId: Int,
    adSpace: String,
    onSuccess: (() -> Unit)?,
    onError: (() -> Unit)?,
) {
    // Returns without invoking either callback, so callers must not wait on one for premium users.
    if (activity.isPremium()) {
        container.visibility = View.GONE
        return
    }
    // Before initialization the request is reported as an error rather than queued.
    if (!XMediatorManager.isInitialized) {
        Log.w("NativeAdsManager", "XMediator not initialized yet")
        container.visibility = View.GONE
        onError?.invoke()
        return
    }

    // The flag is set before adding, so a single NativeAdListener instance serves all containers.
    if (!listenerRegistered) {
        listenerRegistered = true
        XMediatorAds.native.addListener(NativeAdListener())
    }

    // Kiểm tra NativeAd có sẵn sàng không
    val isReady = XMediatorAds.native.isReady("YOUR_NATIVE_PLACEMENT_ID")
    if (isReady) {
        // Ad đã sẵn sàng → hiển thị ngay
        Log.d("NativeAdsManager", "Ad is ready, showing immediately")
        showNativeAdInternal(activity, container, layoutResId, adSpace, onSuccess, onError)
    } else {
        // Ad chưa sẵn sàng → lưu request
        Log.d("NativeAdsManager", "Ad not ready, storing request for adSpace: $adSpace")
        // No callback fires and container visibility is left unchanged at this point.
        pendingShowRequest = PendingNativeAdRequest(activity, container, layoutResId, adSpace, onSuccess, onError)
    }
}

internal fun showNativeAdInternal(
    activity: Activity,
    frameLayout: FrameLayout,
    @LayoutRes layoutRes: Int,
    key: String,
    onAdsSuccess: (() -> Unit)?,
    onAdsFailToLoad: (() -> Unit)?,
) {
    // Double-check isReady trước khi show
    if (!XMediatorAds.native.isReady("YOUR_NATIVE_PLACEMENT_ID")) {
        // If readiness is lost, the container is hidden and onError is called, as for
        // uninitialized SDK.
        Log.w("NativeAdsManager", "showNativeAdInternal - ad still not ready, calling onError")
        frameLayout.visibility = View.GONE
        onAdsFailToLoad?.invoke()
        return
    }
    // Clears earlier content so a previous ad does not stay beside the new one.
    frameLayout.removeAllViews()
    // Lấy SDK components
    val components = NativeAdUtil.getDefaultNativeComponentIds()
    // 2. Tạo LayoutResource
    val layoutResource = NativeLayout.LayoutResource(layoutRes, components)
    // 3. Tạo configuration
    val configuration = NativeRenderConfiguration(layoutResource)
    currentActivity = activity
    // The adSpace key is passed through as the SDK's ad space for this show.
    XMediatorAds.native.show(frameLayout, "YOUR_NATIVE_PLACEMENT_ID", configuration, key)
    frameLayout.visibility = View.VISIBLE
    Log.d("NativeAdsManager", "Native ad shown in adSpace: $key")
    // The impression is logged right after show returns, not from an SDK impression callback.
    ValvaVioManager.trackAdImpression(
        activity, AnalyticsParam.NativeAdParam.instance.key
    )
    // Success means show was issued, not that rendering completed.
    onAdsSuccess?.invoke()
}
