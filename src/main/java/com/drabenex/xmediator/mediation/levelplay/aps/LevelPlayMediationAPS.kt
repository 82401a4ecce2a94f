/*
 * Holds APS bid responses handed in per slot until a load for that slot applies them to LevelPlay
 * as "APS" network data. The three public setters share storeResponse, which wraps each response
 * in a JSON object keyed by the LevelPlay ad format's string form. setLevelPlayAPSNetworkDataFor
 * removes the entry as it applies it, so a set call must come before the matching load, and a
 * second load for the same slot finds nothing.
 */
package com.drabenex.xmediator.mediation.levelplay.aps

import com.drabenex.xmediator.core.utils.logging.Category
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger
import com.drabenex.xmediator.mediation.levelplay.loggerCategory
import com.unity3d.mediation.LevelPlay
import org.json.JSONObject
import java.util.concurrent.ConcurrentHashMap

object LevelPlayMediationAPS {

    // APS network data waiting for the next load, keyed by the APS slotId.
    private val pendingNetworkData = ConcurrentHashMap<String, JSONObject>()

    @JvmStatic
    fun setBannerResponse(slotId: String, response: JSONObject) =
        storeResponse(slotId, Pair(LevelPlay.AdFormat.BANNER, response))

    @JvmStatic
    fun setInterstitialResponse(slotId: String, response: JSONObject) =
        storeResponse(slotId, Pair(LevelPlay.AdFormat.INTERSTITIAL, response))

    @JvmStatic
    fun setRewardedResponse(slotId: String, response: JSONObject) =
        storeResponse(slotId, Pair(LevelPlay.AdFormat.REWARDED, response))

    private fun storeResponse(slotId: String, pair: Pair<LevelPlay.AdFormat, JSONObject>) {
        XMediatorLogger.info(Category.loggerCategory) { "Storing APS response for slot $slotId" }
        val slotData = JSONObject().also { it.put(pair.first.toString(), pair.second) }
        // A later set for the same slot replaces this entry, even when the ad format differs.
        pendingNetworkData[slotId] = slotData
    }

    internal fun setLevelPlayAPSNetworkDataFor(slotId: String?) {
        // The stored data is consumed, so it is applied to one load only.
        val data = slotId?.let { pendingNetworkData.remove(it) } ?: return
        XMediatorLogger.info(Category.loggerCategory) { "Setting APS network data for slot $slotId" }
        LevelPlay.setNetworkData("APS", data)
    }
}
