/*
 * Handles load outcomes reported by a banner adapter when the network refreshes an ad on its own.
 * Each outcome requires that the original load result contains a success, which serves as a
 * template for instance info, latency and mapping. Without one, the event is only logged and
 * dropped. A new single-instance result with a fresh id and a new ad lifecycle is built and sent
 * to the notifier service first. Then a success goes to the banner's network refresh, and a
 * failure goes to the banner listener as NoFill.
 */
package com.drabenex.xmediator.core.domain.banner

import com.drabenex.xmediator.core.api.Banner
import com.drabenex.xmediator.core.api.entities.LoadError
import com.drabenex.xmediator.core.domain.fullscreen.listeners.AdapterLoadInfo
import com.drabenex.xmediator.core.domain.fullscreen.listeners.LoadableListener
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterLoadError
import com.drabenex.xmediator.core.domain.mediation.errors.toInstanceError
import com.drabenex.xmediator.core.domain.tracking.NotifierService
import com.drabenex.xmediator.core.domain.waterfall.AdLifecycleFactory
import com.drabenex.xmediator.core.domain.waterfall.InternalLoadResultFactory
import com.drabenex.xmediator.core.domain.waterfall.entities.result.InternalLoadResult
import com.drabenex.xmediator.core.domain.waterfall.entities.result.toLoadResult
import com.drabenex.xmediator.core.domain.waterfall.entities.result.WaterfallInstanceResult
import com.drabenex.xmediator.core.utils.logging.AdTypeLogger
import com.drabenex.xmediator.core.utils.logging.Level

internal class BannerLoadableListener(
    private val banner: Banner,
    private val adapter: BannerAdapter,
    private val loadResult: InternalLoadResult,
    private val adTypeLogger: AdTypeLogger,
    private val notifierService: NotifierService,
    private val lifecycleFactory: AdLifecycleFactory,
    private val internalLoadResultFactory: InternalLoadResultFactory
) : LoadableListener {

    /**
     * Wraps the sub-network in an AdapterLoadInfo so both overloads share the same path.
     */
    fun onLoaded(subNetwork: String?) {
        onLoaded(AdapterLoadInfo(networkName = subNetwork))
    }

    override fun onLoaded(info: AdapterLoadInfo) {
        val previousResult = loadResult.findFirstSuccess()
        if (previousResult == null) {
            adTypeLogger.log(Level.ERROR) { noPreviousSuccessDuplicateMessage() }
            return
        }

        adTypeLogger.log(Level.INFO) { autorefreshSucceededMessage() }
        // Instance info, latency and mapping are copied from the earlier success; only network,
        // creative id and ecpm come from the refresh, with ecpm derived against the earlier
        // instance info.
        val instanceResult = WaterfallInstanceResult.Success(
            information = previousResult.information,
            latency = previousResult.latency,
            subNetwork = info.networkName,
            creativeId = info.creativeId,
            ecpm = info.extras["reported_ecpm"]?.toString()?.toFloatOrNull() ?: previousResult.ecpm,
            mapping = previousResult.mapping
        )
        // This local shadows the constructor field; buildLoadResult still copies from the original
        // field, so every refresh starts from the first load result.
        val loadResult = buildLoadResult(instanceResult)
        notifierService.onLoadResult(loadResult)
        // The notifier sees the result before the banner swaps in the refreshed ad from this
        // adapter.
        banner.refreshBannerByNetwork(adapter, loadResult)
    }

    override fun onFailedToLoad(adapterLoadError: AdapterLoadError) {
        val previousSuccess = loadResult.findFirstSuccess()
        if (previousSuccess == null) {
            adTypeLogger.log(Level.ERROR) { noPreviousSuccessMessage() }
            return
        }

        adTypeLogger.log(Level.INFO) { autorefreshFailedMessage(adapterLoadError) }
        // The failure reuses the earlier success's instance info and latency, with only the error
        // taken from the adapter.
        val failure = WaterfallInstanceResult.Failure(
            information = previousSuccess.information,
            latency = previousSuccess.latency,
            error = adapterLoadError.toInstanceError(),
            responseLatency = null
        )
        val loadResult = buildLoadResult(failure)
        notifierService.onLoadResult(loadResult)
        // The listener always receives NoFill, whatever the adapter error code, together with the
        // mapped result; nothing is sent when no listener is set.
        banner.listener?.onFailedToLoad(
            LoadError.NoFill,
            loadResult.toLoadResult()
        )
    }

    private fun buildLoadResult(result: WaterfallInstanceResult.TimedInstanceResult): InternalLoadResult {
        // Each refresh gets its own lifecycle, so its lifecycle id differs from the original
        // load's.
        val adLifecycle = lifecycleFactory.create(banner.placementId)
        val newInstances = listOf(result)

        val id = internalLoadResultFactory.idGenerator.generate()
        // Other fields are kept from the original result, but the instance list is replaced, so a
        // three-instance waterfall becomes a one-entry list.
        return this.loadResult.copy(
            id = id,
            instances = newInstances,
            adLifecycle = adLifecycle
        )
    }

    companion object {
        private fun noPreviousSuccessDuplicateMessage(): String = "Network autorefresh failed. Previous success was null!"
        private fun noPreviousSuccessMessage(): String = "Network autorefresh failed. Previous success was null!"
        private fun autorefreshSucceededMessage(): String = "Network autorefresh succeeded."
        /**
         * Includes both the adapter error code and message so refresh failures can be told apart
         * in logs.
         */
        private fun autorefreshFailedMessage(adapterLoadError: AdapterLoadError): String =
            "Network autorefresh failed. Error: $adapterLoadError"
    }
}
