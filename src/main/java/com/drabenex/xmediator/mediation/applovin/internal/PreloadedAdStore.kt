/*
 * Records, per zone id, whether that zone's PreloadedAd entry has been claimed, creating the entry
 * on first use.
 */
package com.drabenex.xmediator.mediation.applovin.internal

import java.util.LinkedList

internal class PreloadedAdStore {
    val adsByZone: HashMap<String, PreloadedAd> = HashMap()

    // Marks the zone's entry as in use; returns false if it already was
    @Synchronized
    fun tryAcquire(zoneId: String): Boolean {
        // The first call for a zone creates an empty entry and returns true; later calls return
        // false, since nothing in this class sets inUse back to false.
        return adsByZone.getOrPut(zoneId) { PreloadedAd(LinkedList()) }.run {
            if (!inUse) {
                inUse = true
                true
            } else
                false
        }
    }
}
