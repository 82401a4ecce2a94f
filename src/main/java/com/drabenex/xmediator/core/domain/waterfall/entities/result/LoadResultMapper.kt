/*
 * Converts internal waterfall results into the public LoadResult and folds adapter-reported data
 * into successful instances. Impression info overrides the ecpm only when the adapter supplied
 * one. Load info overrides only when extras hold a parseable reported_ecpm. Both can replace the
 * sub-network and log the replacement.
 */
package com.drabenex.xmediator.core.domain.waterfall.entities.result

import com.drabenex.xmediator.core.api.entities.InstanceInformation
import com.drabenex.xmediator.core.api.entities.InstanceResult
import com.drabenex.xmediator.core.api.entities.LoadResult
import com.drabenex.xmediator.core.domain.fullscreen.listeners.AdapterImpressionInfo
import com.drabenex.xmediator.core.domain.fullscreen.listeners.AdapterLoadInfo
import com.drabenex.xmediator.core.domain.waterfall.actions.waterfallActions
import com.drabenex.xmediator.core.utils.logging.Category
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger

internal fun WaterfallInstanceResult.Success.applyImpressionInfo(info: AdapterImpressionInfo): WaterfallInstanceResult.Success =
    if (info.ecpm != null) {
        // A reported_sub_network extra that is not a String is ignored, and the current
        // sub-network is kept.
        val replacedSubNetwork =
            (info.extras["reported_sub_network"] as? String)
                ?.let { reportedSubNetwork ->
                    XMediatorLogger.debug(Category.waterfallActions) { "subNetwork=$subNetwork was replaced by reported_sub_network=$reportedSubNetwork" }
                    reportedSubNetwork
                }
                ?: subNetwork
        copy(subNetwork = replacedSubNetwork, ecpm = info.ecpm)
    } else {
        this
    }

internal fun WaterfallInstanceResult.Success.applyLoadInfo(info: AdapterLoadInfo?): WaterfallInstanceResult.Success =
    info?.extras?.get("reported_ecpm")?.toString()?.toFloatOrNull()?.let { ecpm ->
        val replacedSubNetwork = if (info.networkName != null) {
            XMediatorLogger.debug(Category.waterfallActions) { "subNetwork=$subNetwork was replaced by reported_sub_network=${info.networkName}" }
            info.networkName
        } else {
            subNetwork
        }
        // A null creativeId in info keeps the existing one.
        copy(subNetwork = replacedSubNetwork, creativeId = info.creativeId ?: creativeId, ecpm = ecpm)
    } ?: this

/**
 * Instance order is preserved; adLifecycle.id and extras are passed positionally.
 */
internal fun InternalLoadResult.toLoadResult(): LoadResult = LoadResult(
    waterfallId = waterfallId,
    instances = instances.map {
        it.toInstanceResult()
    },
    adLifecycle.id,
    extras
)

/**
 * Every variant rebuilds InstanceInformation from id, adNetwork, name and ecpm; Success also
 * exposes the resolved networkName and mapping.networkMapping.
 */
private fun WaterfallInstanceResult.toInstanceResult(): InstanceResult = when (this) {
    is WaterfallInstanceResult.Failure ->
        InstanceResult.Failure(
            information = InstanceInformation(information.id, information.adNetwork, information.name, information.ecpm),
            latency = latency,
            error = error
        )

    is WaterfallInstanceResult.Success ->
        InstanceResult.Success(
            information = InstanceInformation(information.id, information.adNetwork, information.name, information.ecpm),
            latency = latency,
            subNetwork = subNetwork,
            creativeId = creativeId,
            ecpm = ecpm,
            mapping = mapping.networkMapping,
            networkName = networkName
        )

    is WaterfallInstanceResult.Unused -> InstanceResult.Unused(
        information = InstanceInformation(information.id, information.adNetwork, information.name, information.ecpm)
    )
}
