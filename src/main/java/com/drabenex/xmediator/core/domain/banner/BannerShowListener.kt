/*
 * Relays an adapter's show events for one banner to the banner listener, logging each one. Clicks
 * are also reported to the banner ad's notifier before the listener is called. Network impressions
 * take one of two paths depending on a toggle. Either they go only to the banner ad's impression
 * notifier, or the load result is enriched with the impression info and sent to the listener. In
 * the second path, when the load result calls for network-driven impressions, the impression is
 * also recorded and an ImpressionData is emitted.
 */
package com.drabenex.xmediator.core.domain.banner

import com.drabenex.xmediator.core.api.Banner
import com.drabenex.xmediator.core.api.useNetworkCallback
import com.drabenex.xmediator.core.api.entities.ImpressionData
import com.drabenex.xmediator.core.api.entities.LoadResult
import com.drabenex.xmediator.core.domain.fullscreen.listeners.AdapterImpressionInfo
import com.drabenex.xmediator.core.domain.fullscreen.listeners.AdapterShowListener
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterShowError
import com.drabenex.xmediator.core.api.entities.InstanceResult
import com.drabenex.xmediator.core.domain.waterfall.entities.result.toLoadResult
import com.drabenex.xmediator.core.domain.waterfall.entities.result.InternalLoadResult
import com.drabenex.xmediator.core.infrastructure.repositories.ViewabilityConfigurationService
import com.drabenex.xmediator.core.utils.XMediatorToggles
import com.drabenex.xmediator.core.utils.logging.AdTypeLogger
import com.drabenex.xmediator.core.utils.logging.Level
import com.weldedor.android.xmediator.core.banner.BannerAd

internal class BannerShowListener(
    private val banner: Banner,
    private val bannerAd: BannerAd,
    private val loadResult: InternalLoadResult,
    private val adTypeLogger: AdTypeLogger,
    private val viewabilityConfigurationService: ViewabilityConfigurationService
) : AdapterShowListener {

    override fun onShowed() {
        adTypeLogger.log(Level.DEBUG) { banner.showedMessage() }
        banner.listener?.onShowed()
    }

    override fun onDismissed() {
        adTypeLogger.log(Level.DEBUG) { banner.dismissedMessage() }
        banner.listener?.onDismissed()
    }

    override fun onFailedToShow(adapterShowError: AdapterShowError) {}

    override fun onClicked() {
        adTypeLogger.log(Level.INFO) { banner.clickedMessage() }
        bannerAd.adNotifier.trackClick()
        banner.listener?.onClicked()
    }

    override fun onNetworkImpression() {
        // Both impression overloads share one handler, with null meaning no adapter-supplied
        // impression info.
        handleNetworkImpression(null)
    }

    override fun onNetworkImpression(info: AdapterImpressionInfo) {
        handleNetworkImpression(info)
    }

    private fun handleNetworkImpression(info: AdapterImpressionInfo?) {
        // With the toggle on, logging and every listener call are skipped, and nothing happens at
        // all when the impression notifier is null.
        if (XMediatorToggles.bannerNetworkMissingImpression) {
            bannerAd.impressionNotifier?.onImpressionRecorded(info)
            return
        }

        adTypeLogger.log(Level.INFO) { networkImpressionMessage() }

        // The enriched copy shadows the field; the check below uses the original result through
        // this.
        val loadResult = loadResult.withImpressionInfo(info)
        val translatedResult = loadResult.toLoadResult()
        banner.listener?.onNetworkImpression(translatedResult)

        // Whether the network callback counts as the impression depends on the original result and
        // the viewability configuration.
        if (this.loadResult.useNetworkCallback(viewabilityConfigurationService)) {
            notifyImpression(translatedResult, info)
        }
    }

    private fun notifyImpression(loadResult: LoadResult, info: AdapterImpressionInfo?) {
        adTypeLogger.log(Level.INFO) { loadResult.impressionMessage() }

        // The ad space is refreshed on the notifier before the impression is recorded, so the
        // record reflects the banner's current ad space.
        bannerAd.adNotifier.trackAdSpace(banner.getAdSpace())
        val notify = bannerAd.adNotifier.trackImpression(info)
        // When ImpressionData.from returns null, onImpression is not called, though the notifier
        // has already recorded the impression.
        ImpressionData.from(notify, loadResult, this.loadResult.placementId, banner.getAdSpace())?.let {
            banner.listener?.onImpression(it)
        }
    }

    private fun Banner.dismissedMessage() = "Received showListener#onDismissed"

    private fun Banner.showedMessage() = "Received showListener#onShowed"

    private fun Banner.clickedMessage() =
        "(lid:${loadResult.adLifecycle.id}) Received showListener#onClicked"

    private fun BannerShowListener.networkImpressionMessage() =
        "(lid:${loadResult.adLifecycle.id}) Received showListener#onNetworkImpression - ${loadResult.describeNetwork()}"

    private fun LoadResult.impressionMessage(): String {
        // For a non-success result, networkInfo is empty and the message shows two adjacent
        // separators.
        val networkInfo = instances.filterIsInstance<InstanceResult.Success>().firstOrNull()?.run {
            "Mediation: ${information.name} - Network: ${information.adNetwork}"
        } ?: ""
        // The qualified this is needed because the receiver here is LoadResult, which supplies
        // lifecycleId.
        return "(lid:$lifecycleId) Banner Impression - $networkInfo - AdSpace: ${this@BannerShowListener.banner.getAdSpace()}"
    }
}
