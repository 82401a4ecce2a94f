/*
 * Starts an interstitial load when invoked with a SafeContinuation, passing it to
 * InterstitialLoadListener so the listener can complete it.
 */
package com.drabenex.xmediator.mediation.applovin.internal

import com.drabenex.xmediator.core.utils.SafeContinuation

internal class AdOwnerLambda(val adHolder: InterstitialAdLoader) : (Any?) -> Unit {
    override operator fun invoke(value: Any?) = (value as SafeContinuation).let { continuation ->
            adHolder.maxInterstitial.load(InterstitialLoadListener(adHolder, continuation))
            Unit
    }
}
