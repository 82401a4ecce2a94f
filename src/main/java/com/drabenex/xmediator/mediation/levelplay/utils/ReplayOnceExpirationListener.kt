/*
 * Uses a boolean flag rather than a queue for the buffered expiry.
 */
package com.drabenex.xmediator.mediation.levelplay.utils

import com.drabenex.xmediator.core.domain.fullscreen.listeners.AdapterExpirationInfo
import com.drabenex.xmediator.core.domain.fullscreen.listeners.AdapterExpirationListener

/**
 * AdapterExpirationListener that stores an expiration received while no [delegate] is set
 * and replays it once when a delegate is set.
 */
internal class ReplayOnceExpirationListener : AdapterExpirationListener {

    /**
     * Several expirations that arrive with no delegate collapse into a single replay. The replay
     * carries a fresh AdapterExpirationInfo, not the info that was received.
     */
    private var pendingExpiry: Boolean = false

    var delegate: AdapterExpirationListener? = null
        set(value) {
            if (pendingExpiry && value != null) {
                pendingExpiry = false
                // The replay runs before the delegate is stored; passing null leaves the flag set for
                // a later delegate.
                value.onExpired(AdapterExpirationInfo())
            }
            field = value
        }

    override fun onExpired(info: AdapterExpirationInfo) {
        val current = delegate
        if (current == null) {
            pendingExpiry = true
        } else {
            current.onExpired(info)
        }
    }
}
