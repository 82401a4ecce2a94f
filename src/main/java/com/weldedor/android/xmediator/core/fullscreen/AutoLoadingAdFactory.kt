/*
 * Keeps a placement's fullscreen ad loaded: the ads it makes load the next ad of their placement
 * as soon as they are finished (dismissed, or failed to show), so the app finds an ad ready for
 * its next show without calling load again.
 */
package com.weldedor.android.xmediator.core.fullscreen

import com.drabenex.xmediator.core.api.entities.HttpError
import com.drabenex.xmediator.core.api.entities.LoadError
import com.drabenex.xmediator.core.utils.logging.Category
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger

internal val Category.Companion.autoloadingAd: Category
    get() = Category("AutoloadingAd")

internal class AutoLoadingAdFactory<T>(
    private val wrapped: FullscreenWrapperFactory<T>,
) {
    fun create(placementId: String): AutoLoadingFullscreen<T> = AutoLoadingFullscreen(placementId, wrapped)
}

/**
 * The ad of a placement for now; [current] is replaced by a fresh, loading ad once it is
 * finished after a load was asked for.
 */
internal class AutoLoadingFullscreen<T>(
    val placementId: String,
    private val factory: FullscreenWrapperFactory<T>,
) {
    @Volatile
    var current: FullscreenWrapper<T>? = null
        private set

    /** Starts a load unless the current ad is loading or loaded; answers whether it started one. */
    @Synchronized
    fun load(): Boolean {
        val ad = current
        if (ad != null && (ad.isLoading() || ad.state == FullscreenWrapper.State.LOADED ||
                ad.state == FullscreenWrapper.State.SHOWING)
        ) {
            return false
        }
        // The core ad can't be made before the SDK is initialized: that is this load's failure.
        val next = try {
            factory.create(placementId)
        } catch (e: IllegalStateException) {
            factory.errorNotifier.onFailedToLoad(
                placementId, LoadError.RequestFailed(HttpError.Unexpected(e.message.orEmpty())), null
            )
            return false
        }
        next.onFinished = { onFinished(next) }
        current = next
        next.load()
        return true
    }

    private fun onFinished(ad: FullscreenWrapper<T>) {
        if (current !== ad) return
        // A load that failed is not retried here: the next load call starts a new one.
        if (ad.state == FullscreenWrapper.State.FAILED) return
        XMediatorLogger.info(Category.autoloadingAd) { "Loading the next ad of $placementId" }
        load()
    }
}
