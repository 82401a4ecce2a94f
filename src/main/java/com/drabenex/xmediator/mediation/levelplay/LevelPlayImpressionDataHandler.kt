/*
 * Dispatches LevelPlay impression data to a handler chosen by ad format. Only banners have a
 * handler, and it forwards the impression to the banner adapter registered under the auction id.
 */
package com.drabenex.xmediator.mediation.levelplay

import com.drabenex.xmediator.core.utils.logging.Category
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger
import com.drabenex.xmediator.mediation.levelplay.banner.LevelPlayBannerHandler
import com.unity3d.mediation.LevelPlay
import com.unity3d.mediation.impression.LevelPlayImpressionData

object LevelPlayImpressionDataHandler {
    private val impressionHandlers = linkedMapOf<String, (LevelPlayImpressionData) -> Unit>(
        LevelPlayFormat.BANNER to LevelPlayImpressionDataHandler::notifyBannerImpression,
    )

    /**
     * Returns null for unregistered or null formats.
     */
    fun getImpressionHandler(adFormat: String?): ((LevelPlayImpressionData) -> Unit)? = impressionHandlers[adFormat]

    private fun notifyBannerImpression(data: LevelPlayImpressionData) {
        // Removing the entry means each auction id notifies at most once. When there is no entry
        // or no adapter, the impression is dropped silently.
        val bannerAdapter = LevelPlayBannerHandler.weakHandlersByAuctionId.remove(data.auctionId)?.get()
        if (bannerAdapter != null) {
            XMediatorLogger.info(Category.loggerCategory) { "onImpressionSuccess: $data" }
            bannerAdapter.showListener?.onNetworkImpression(data.toAdapterImpressionInfo())
        }
    }

    private var listener: LevelPlayImpressionListener? = null

    /** Adds the SDK impression listener once, however often the network starts. */
    @Synchronized
    fun register() {
        if (listener == null) {
            listener = LevelPlayImpressionListener().also { LevelPlay.addImpressionDataListener(it) }
        }
    }
}
