/*
 * Holds the AppLovin zone id that both adapters load from.
 */
package com.drabenex.xmediator.mediation.applovin.internal

internal data class AppLovinLoadParams(val zoneId: String)
