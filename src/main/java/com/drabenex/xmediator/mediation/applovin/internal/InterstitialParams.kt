/*
 * Holds the interstitial ad loader that is passed on as interstitial parameters.
 */
package com.drabenex.xmediator.mediation.applovin.internal

internal data class InterstitialParams(internal val interstitial: InterstitialAdLoader2)
