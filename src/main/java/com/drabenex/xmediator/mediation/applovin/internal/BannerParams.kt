/*
 * Holds the banner ad loader that is passed on as banner parameters.
 */
package com.drabenex.xmediator.mediation.applovin.internal

internal data class BannerParams(internal val banner: BannerAdLoader2)
