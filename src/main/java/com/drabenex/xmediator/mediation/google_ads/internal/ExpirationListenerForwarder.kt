/*
 * Buffers one expiration that arrives before a listener is attached and delivers it when a
 * listener is set. After that, events pass straight through.
 */
package com.drabenex.xmediator.mediation.google_ads.internal

import com.drabenex.xmediator.core.domain.fullscreen.listeners.AdapterExpirationInfo
import com.drabenex.xmediator.core.domain.fullscreen.listeners.AdapterExpirationListener

internal class ExpirationListenerForwarder : AdapterExpirationListener {

    var listener: AdapterExpirationListener? = null
        set(value) {
            // The held expiration is replayed only once, with a default AdapterExpirationInfo, so
            // the info of the original event is lost.
            if (deferredExpiration && value != null) {
                deferredExpiration = false
                value.onExpired(AdapterExpirationInfo())
            }
            field = value
        }

    /**
     * This is a single flag, not a counter, so several expirations before a listener is attached
     * lead to one replay.
     */
    private var deferredExpiration = false

    override fun onExpired(expirationInfo: AdapterExpirationInfo) {
        // The property is copied to a local so the null check and the call use the same listener.
        val listener = listener
        if (listener == null) {
            deferredExpiration = true
        } else {
            listener.onExpired(expirationInfo)
        }
    }
}
