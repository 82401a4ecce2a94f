/*
 * Dispatches on kind: 0 starts a banner load on the target BannerAdLoader and hands the
 * SafeContinuation to a BannerLoadListener.
 */
package com.drabenex.xmediator.mediation.applovin.internal

import com.drabenex.xmediator.core.utils.SafeContinuation

internal class ContinuationLambda(private val target: Any?, private val kind: Int) : (Any?) -> Any? {
    override operator fun invoke(value: Any?): Any? =
        when (kind) {
            0 -> (value as SafeContinuation).let { continuation ->
                (target as BannerAdLoader).let {
                    it.maxBanner.load(BannerLoadListener(it, continuation))
                }
                Unit
            }
            else -> com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.media.b_2.a(
                target as com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.media.b_2,
                value as pk.s0_2.a_2
            )
        }
}
