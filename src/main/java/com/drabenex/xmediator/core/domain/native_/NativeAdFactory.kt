/*
 * Makes a new, not yet loaded native ad for one placement.
 */
package com.drabenex.xmediator.core.domain.native_

internal fun interface NativeAdFactory {
    fun create(): NativeAd
}
