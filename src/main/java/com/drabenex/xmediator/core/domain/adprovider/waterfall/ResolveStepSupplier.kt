/*
 * Wraps one argument and a case number in a zero-argument function that builds a message string
 * only when invoke is called. The case number picks which formatter runs and what type the stored
 * argument is cast to. The caller must therefore pair them consistently.
 */
package com.drabenex.xmediator.core.domain.adprovider.waterfall

import com.drabenex.xmediator.core.domain.adprovider.adrepository.entities.AdCacheRequest
import com.drabenex.xmediator.core.domain.capping.infrastructure.CappingMapper
import com.drabenex.xmediator.core.infrastructure.api.toDomainError
import com.drabenex.xmediator.core.infrastructure.dto.MetricType
import com.drabenex.xmediator.core.infrastructure.dto.WaterfallResultRequestDTO
import com.fyber.inneractive.sdk.external.InneractiveAdSpot
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.A
import com.weldedor.android.xmediator.core.domain.context.TopActivitiesLifecycleCallbacks
import kotlin.jvm.internal.Ref

internal class ResolveStepSupplier(
    private val argument: Any,
    private val caseIndex: Int,
) : () -> Any? {

    @Suppress("UNCHECKED_CAST")
    override fun invoke(): Any? = when (caseIndex) {
        0 -> AdPlacementResolver.toResolveMessage(argument as AdCacheRequest)
        1 -> CappingMapper.unknownMetricMessage(argument as MetricType)
        2 -> (argument as WaterfallResultRequestDTO).toDomainError()
        3 -> "${argument as String} - WebView not found yet; will retry"
        4 -> "onAdWillCloseInternalBrowser: id ->  " + (argument as InneractiveAdSpot).requestedSpotId
        5 -> A.f(argument as A)
        else -> TopActivitiesLifecycleCallbacks.cleanedUpMessage(argument as Ref.IntRef)
    }
}
