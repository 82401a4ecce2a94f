/*
 * Keeps a per-placement cooldown expiry time in a concurrent map and reads time from an injectable
 * clock, so tests can control time.
 */
package com.drabenex.xmediator.core.infrastructure.api.networking

import java.util.concurrent.ConcurrentHashMap

internal class PlacementCooldowns(
    private val currentTime: () -> Long = { System.currentTimeMillis() },
) : CooldownStore {
    private val placementIds = ConcurrentHashMap<String, CooldownEntry>()

    override fun startCooldown(placementId: String, delayMillis: Long) {
        // A running cooldown is never changed. For example, start(p, 5000) at t=0 followed by
        // start(p, 9000) at t=1000 keeps the expiry at 5000.
        if (isCoolingDown(placementId)) return
        placementIds.compute(placementId) { _, existing ->
            val now = currentTime()
            if (existing?.expiresAt?.let { now < it } == true) existing else CooldownEntry(now + delayMillis)
        }
    }

    // The expiry time itself is not included: at t == expiresAt the cooldown is over. Unknown ids
    // return false.
    override fun isCoolingDown(placementId: String): Boolean =
        placementIds[placementId]?.expiresAt?.let { currentTime() < it } ?: false
}
