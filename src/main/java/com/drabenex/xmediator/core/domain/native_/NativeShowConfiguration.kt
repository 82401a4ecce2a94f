/*
 * Pairs the render configuration with the optional ad space for a native show request; adSpace is
 * null when none is given.
 */
package com.drabenex.xmediator.core.domain.native_

internal data class NativeShowConfiguration(
    val configuration: NativeRenderConfiguration,
    val adSpace: String?,
)
