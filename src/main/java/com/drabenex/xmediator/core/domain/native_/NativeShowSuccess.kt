/*
 * Outcome of a successful native show: the load result of the shown ad and whether this was its
 * first show.
 */
package com.drabenex.xmediator.core.domain.native_

import com.drabenex.xmediator.core.domain.waterfall.entities.result.InternalLoadResult

internal data class NativeShowSuccess(
    val result: InternalLoadResult,
    val firstShow: Boolean,
)
