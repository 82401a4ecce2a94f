/*
 * Forwards expiration events to a replaceable listener and remembers one that arrives while no
 * listener is set. Setting a non-null listener replays that pending event once and then clears the
 * flag.
 */
package com.drabenex.xmediator.mediation.applovin.internal

import com.drabenex.xmediator.core.domain.fullscreen.listeners.AdapterExpirationInfo
import com.drabenex.xmediator.core.domain.fullscreen.listeners.AdapterExpirationListener

class ExpirationRelay : AdapterExpirationListener {
    // An expiration received while no listener was set is delivered once a listener arrives
    var listener: AdapterExpirationListener? = null
        set(value) {
            if (expiredWithoutListener && value != null) {
                expiredWithoutListener = false
                // The replay uses a new AdapterExpirationInfo rather than the one first received,
                // and several expirations missed in a row are delivered as one.
                value.onExpired(AdapterExpirationInfo())
            }
            // Assigning null leaves a pending flag in place, so the event is replayed to the next
            // non-null listener.
            field = value
        }

    private var expiredWithoutListener = false

    override fun onExpired(info: AdapterExpirationInfo) {
        val l = listener
        if (l == null) {
            expiredWithoutListener = true
        } else
            l.onExpired(info)
    }
}
