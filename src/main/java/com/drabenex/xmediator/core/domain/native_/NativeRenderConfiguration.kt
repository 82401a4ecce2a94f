/*
 * How a native ad is rendered on show: the layout it fills.
 */
package com.drabenex.xmediator.core.domain.native_

data class NativeRenderConfiguration(val layout: NativeLayout)
