/*
 * Holds one finished waterfall load: the ordered per-instance results plus placement, lifecycle
 * and configuration data. Success lookups scan the instance list in order, so the earliest success
 * wins. Copies either mark the result as swapped or fold adapter impression data into that
 * success, leaving the other entries unchanged.
 */
package com.drabenex.xmediator.core.domain.waterfall.entities.result

import com.drabenex.xmediator.core.api.entities.CustomProperties
import com.drabenex.xmediator.core.domain.banner.ViewabilityConfiguration
import com.drabenex.xmediator.core.domain.fullscreen.listeners.AdapterImpressionInfo
import com.drabenex.xmediator.core.domain.waterfall.entities.AdLifecycle
import com.drabenex.xmediator.core.domain.waterfall.entities.request.AdType
import com.drabenex.xmediator.core.utils.XMediatorToggles

internal data class InternalLoadResult(
    val id: String,
    val placementId: String,
    val waterfallId: String,
    val instances: List<WaterfallInstanceResult>,
    val adLifecycle: AdLifecycle,
    val extras: Map<String, Any?>,
    val stats: Map<String, Any?>,
    val customProperties: CustomProperties,
    val notifyParams: Map<String, Any>?,
    val adConfiguration: AdConfiguration,
    val viewabilityConfiguration: ViewabilityConfiguration?,
    val adType: AdType,
    val waterfallInfo: WaterfallInfo,
    val swapped: Boolean? = null
) {
    fun findFirstSuccess(): WaterfallInstanceResult.Success? {
        return instances.filterIsInstance<WaterfallInstanceResult.Success>().firstOrNull()
    }

    /**
     * Evaluated once when the object is built, and copy() rebuilds it, so it always matches the
     * current instances.
     */
    val firstSuccess: WaterfallInstanceResult.Success? =
        instances
            .withIndex()
            .firstOrNull { it.value is WaterfallInstanceResult.Success }
            ?.value as WaterfallInstanceResult.Success?

    val hasSuccessfulInstance: Boolean = findFirstSuccess() != null

    /**
     * One-based position of the first success, e.g. [Failure, Unused, Success] gives 3; null when
     * nothing succeeded.
     */
    val firstSuccessPosition: Int? =
        instances
            .withIndex()
            .firstOrNull { it.value is WaterfallInstanceResult.Success }
            ?.let { it.index + 1 }

    /**
     * With the toggle on, the flag is also written into a new copy of extras so it travels with
     * them; the original map is left untouched.
     */
    fun withSwappedExtras(): InternalLoadResult = if (XMediatorToggles.extrasSwappedEnabled) {
        val swappedExtras = extras.toMutableMap()
        swappedExtras["swapped"] = true
        copy(extras = swappedExtras, swapped = true)
    } else {
        copy(swapped = true)
    }

    fun describeNetwork(): String {
        // Empty string when no instance succeeded; otherwise e.g. "Network: X - SubNetwork: Y", or
        // "Network: X" when no sub-network is known.
        val firstSuccess = findFirstSuccess() ?: return ""

        val subNetwork = firstSuccess.subNetwork?.let { subNetwork -> " - SubNetwork: $subNetwork" } ?: ""
        return "Network: ${firstSuccess.information.adNetwork}$subNetwork"
    }

    // Only the first successful instance (and any equal to it) receives the impression data.
    fun withImpressionInfo(info: AdapterImpressionInfo?): InternalLoadResult {
        // A null info returns this same object without copying.
        info ?: return this
        val success = instances.filterIsInstance<WaterfallInstanceResult.Success>().firstOrNull()
        val updatedInstances = if (success != null) {
            instances.map { result -> if (result == success) success.applyImpressionInfo(info) else result }
        } else {
            instances
        }
        return copy(instances = updatedInstances)
    }
}
