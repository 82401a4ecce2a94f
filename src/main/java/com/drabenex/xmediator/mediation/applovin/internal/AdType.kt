/*
 * The MAX ad formats, for the per-format switches read from the init params.
 */
package com.drabenex.xmediator.mediation.applovin.internal

internal enum class AdType { BANNER, INTERSTITIAL, REWARDED, NATIVE, APP_OPEN }
