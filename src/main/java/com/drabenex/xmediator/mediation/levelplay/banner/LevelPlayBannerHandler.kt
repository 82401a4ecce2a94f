/*
 * The loaded LevelPlay banner adapters by the auction id of their ad, held weakly, so an impression
 * the SDK reports for an auction reaches the adapter that showed it.
 */
package com.drabenex.xmediator.mediation.levelplay.banner

import java.lang.ref.WeakReference
import java.util.concurrent.ConcurrentHashMap

internal object LevelPlayBannerHandler {
    val weakHandlersByAuctionId: MutableMap<String, WeakReference<LevelPlayBannerAdapter>> = ConcurrentHashMap()
}
