/*
 * Tracks repeated failures and reports how long a caller should still wait before retrying, with a
 * wait that grows geometrically up to a cap. registerFailure opens or refreshes a backoff window.
 * getRemainingTime reports the time left and closes the window when it reaches zero. reset
 * restores the initial delay.
 */
package com.drabenex.xmediator.core.domain.adprovider.adrepository

import com.drabenex.xmediator.core.domain.adprovider.adrepository.entities.RetryPolicy
import com.drabenex.xmediator.core.domain.core.SystemTimeProvider
import com.drabenex.xmediator.core.domain.core.TimeProvider
import kotlin.math.max
import kotlin.math.min
import kotlin.math.pow

class DefaultRetryBackoff(private val retry: RetryPolicy): RetryBackoff {

    private val timeProvider: TimeProvider = SystemTimeProvider()
    private var lastFailureTime: Long? = null
    private var inBackoff = false
    private var delay = retry.initialDelayMillis

    override fun registerFailure() {
        if (lastFailureTime == null) {
            inBackoff = true
        } else if (!inBackoff) {
            // The delay grows only for a failure that comes after the previous window closed. For
            // example, initial 1000, base 2 and limit 3 give 1000, 2000, 4000, 8000, then stay at
            // 8000.
            delay = min(delay * retry.base * 1.0,
                retry.initialDelayMillis * retry.base.toDouble().pow(retry.limit))
                .toLong()
            inBackoff = true
        }
        lastFailureTime = timeProvider.now()
    }

    override fun getRemainingTime(): Long =
        lastFailureTime?.let {
            val remaining = max(0L, it + delay - timeProvider.now())
            // Closing the window here lets the next registerFailure multiply the delay.
            if (remaining == 0L) { inBackoff = false }
            remaining
        } ?: { inBackoff = false; 0L }()

    override fun reset() {
        delay = retry.initialDelayMillis
        lastFailureTime = null
        inBackoff = false
    }
}
