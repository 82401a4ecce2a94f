/*
 * Lists the failure outcomes of a waterfall request: placement disabled, app disabled, an HTTP
 * request error, or no fill carrying its load result.
 */
package com.drabenex.xmediator.core.domain.waterfall.entities.result

import com.drabenex.xmediator.core.api.entities.HttpError

internal sealed class WaterfallError {

    object PlacementDisabled : WaterfallError() {

        override fun toString(): String = "placement_disabled"
    }

    object AppDisabled : WaterfallError() {

        override fun toString(): String = "app_disabled"
    }

    /**
     * toString gives only the tag, so the wrapped httpError never shows in the string form, though
     * data-class equality still compares it.
     */
    data class RequestFailed(
        val httpError: HttpError
    ) : WaterfallError() {

        override fun toString(): String = "request_error"
    }

    data class NoFill(
        val loadResult: InternalLoadResult,
    ) : WaterfallError() {

        override fun toString(): String = "no_fill"
    }
}
