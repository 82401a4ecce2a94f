/*
 * Why a waterfall load gave no ad: the request failed, or no instance filled (with the results
 * of the instances tried).
 */
package com.drabenex.xmediator.core.domain.waterfall.entities.result

import com.drabenex.xmediator.core.api.entities.HttpError

internal sealed class WaterfallError {
    data class RequestFailed(val httpError: HttpError) : WaterfallError()

    data class NoFill(val loadResult: InternalLoadResult) : WaterfallError()
}
