/*
 * Extends WaterfallLoader with a fetch of the next waterfall. It builds a request from the last
 * load result, the phase result, the prebid outcome, the custom properties and the missing
 * impression types, then fetches it and records how long the fetch took. A successful fetch passes
 * its value through, while a failed one is wrapped as WaterfallResult.RequestError.
 */
package com.drabenex.xmediator.core.domain.adprovider.waterfall

import com.drabenex.xmediator.core.domain.core.Either
import com.drabenex.xmediator.core.domain.core.error
import com.drabenex.xmediator.core.domain.core.success
import com.drabenex.xmediator.core.domain.prebid.entities.PrebidResult
import com.drabenex.xmediator.core.domain.waterfall.entities.result.InternalLoadResult
import com.drabenex.xmediator.core.domain.waterfall.entities.result.LoadResultSource
import com.drabenex.xmediator.core.domain.waterfall.entities.result.PhaseResult
import com.drabenex.xmediator.core.domain.waterfall.entities.result.WaterfallResult

internal suspend fun WaterfallLoader.fetchNextWaterfall(
    prebidResult: PrebidResult,
    missingNetworkImpressionTypes: Map<String, Any>,
    lastLoadResult: InternalLoadResult,
    phaseResult: PhaseResult,
): Either<WaterfallResult, LoadResultSource> {
    val request = waterfallRequestFactory.create(
        lastLoadResult,
        phaseResult,
        prebidResult,
        customProperties,
        missingNetworkImpressionTypes
    )
    val start = timeProvider.now()
    val response = waterfallRepository.fetch(request)
    // Latency is recorded for failed fetches too, because it is taken before the response is
    // inspected. For example, a start of 1000 and a now of 1250 records 250.
    statsRepository.recordLatency(timeProvider.now() - start)

    return when (response) {
        is Either.Success -> success(response.value)
        is Either.Error -> error(WaterfallResult.RequestError((response).error))
    }
}
