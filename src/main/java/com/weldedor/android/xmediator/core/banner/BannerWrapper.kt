/*
 * Drives one core Banner for a single placement and forwards its callbacks to the shared
 * BannerEventNotifier, tagged with the placement id. The core Banner retries failed loads and
 * refreshes itself, so the wrapper only starts the first load, keeps the last load result for the
 * facade to replay, and passes the ad space and view through.
 */
package com.weldedor.android.xmediator.core.banner

import android.view.View
import com.drabenex.xmediator.core.api.Banner
import com.drabenex.xmediator.core.api.entities.ImpressionData
import com.drabenex.xmediator.core.api.entities.LoadError
import com.drabenex.xmediator.core.api.entities.LoadResult

internal class BannerWrapper(
    private val eventNotifier: BannerEventNotifier,
    private val placementId: String,
    size: Banner.Size,
) : Banner.Listener {
    var loadResult: LoadResult? = null
        private set

    private val banner = Banner.create(placementId, size)

    val view: View
        get() = banner.getView()

    fun isReady(): Boolean = banner.isReady()

    fun load() {
        banner.listener = this
        banner.load()
    }

    fun setAdSpace(adSpace: String?) {
        banner.setAdSpace(adSpace)
    }

    override fun onLoaded(loadResult: LoadResult) {
        this.loadResult = loadResult
        eventNotifier.onLoaded(placementId, loadResult)
    }

    override fun onFailedToLoad(loadError: LoadError, loadResult: LoadResult?) {
        this.loadResult = null
    }

    override fun onImpression(impressionData: ImpressionData) {
        eventNotifier.onImpression(placementId, impressionData)
    }

    override fun onClicked() {
        eventNotifier.onClicked(placementId)
    }
}
