/*
 * Told when a loaded ad expired before it was shown.
 */
package com.drabenex.xmediator.core.api.listeners

public interface ExpirationListener {
    public fun onExpired()
}
