/*
 * The fullscreen ads of one format, one per placement: loads them, tells which are ready, checks
 * ad-space capping, and shows one, either of a given placement or the first ready one.
 */
package com.weldedor.android.xmediator.core.fullscreen

import android.app.Activity
import com.drabenex.xmediator.core.api.entities.ShowError
import com.drabenex.xmediator.core.domain.capping.domain.engine.CappingEngine
import com.drabenex.xmediator.core.domain.core.Either
import com.drabenex.xmediator.core.domain.core.error
import com.drabenex.xmediator.core.domain.core.success
import com.drabenex.xmediator.core.domain.waterfall.entities.request.AdType
import java.util.concurrent.ConcurrentHashMap

internal class FullscreenAds<T>(
    private val factory: AutoLoadingAdFactory<T>,
    private val cappingEngine: CappingEngine,
) {
    private val ads = ConcurrentHashMap<String, AutoLoadingFullscreen<T>>()

    /** Answers whether a new load started; false when the placement's ad is loading or loaded. */
    fun load(placementId: String): Boolean =
        ads.getOrPut(placementId) { factory.create(placementId) }.load()

    /** The placement's ad when it is loaded. */
    fun loadedAd(placementId: String): FullscreenWrapper<T>? =
        ads[placementId]?.current?.takeIf { it.state == FullscreenWrapper.State.LOADED }

    fun isReady(): Boolean = ads.values.any { it.current?.isReady() == true }

    fun isReady(placementId: String): Boolean = ads[placementId]?.current?.isReady() == true

    fun isCapped(adType: AdType, adSpace: String): Boolean =
        cappingEngine.evaluate(adType, adSpace).capped.isNotEmpty()

    fun show(activity: Activity): Either<ShowError, Unit> = showAny(activity, null)

    fun show(activity: Activity, adSpace: String): Either<ShowError, Unit> = showAny(activity, adSpace)

    fun show(placementId: String, activity: Activity): Either<ShowError, Unit> =
        showPlacement(placementId, activity, null)

    fun show(placementId: String, activity: Activity, adSpace: String): Either<ShowError, Unit> =
        showPlacement(placementId, activity, adSpace)

    private fun showAny(activity: Activity, adSpace: String?): Either<ShowError, Unit> {
        val ready = ads.values.firstOrNull { it.current?.isReady() == true }
            ?: return (if (ads.values.any { it.current?.isLoading() == true }) ShowError.Loading else ShowError.NotRequested).error()
        return showPlacement(ready.placementId, activity, adSpace)
    }

    private fun showPlacement(placementId: String, activity: Activity, adSpace: String?): Either<ShowError, Unit> {
        val ad = ads[placementId]?.current ?: return ShowError.NotRequested.error()
        return when {
            ad.isReady() -> {
                ad.show(activity, adSpace)
                Unit.success()
            }
            ad.isLoading() -> ShowError.Loading.error()
            // Loaded but not ready: capped, or gone from its network. The core's show tells which
            // (Capped by its rule, or NoLongerAvailable).
            ad.state == FullscreenWrapper.State.LOADED -> {
                ad.show(activity, adSpace)
                Unit.success()
            }
            else -> ShowError.NotRequested.error()
        }
    }
}
