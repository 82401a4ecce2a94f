/*
 * The wait after failed fills as it was before the single-increment backoff: every failure after
 * the first multiplies the wait by the policy's base, up to the initial delay times base to the
 * power of the limit. The remaining time counts from the last failure; reset restores the initial
 * delay.
 */
package com.drabenex.xmediator.core.domain.adprovider.adrepository

import com.drabenex.xmediator.core.domain.adprovider.adrepository.entities.RetryPolicy
import com.drabenex.xmediator.core.domain.core.SystemTimeProvider
import com.drabenex.xmediator.core.domain.core.TimeProvider
import kotlin.math.max
import kotlin.math.min
import kotlin.math.pow

class LegacyRetryBackoff(private val retry: RetryPolicy) : RetryBackoff {

    private val timeProvider: TimeProvider = SystemTimeProvider()
    private var lastFailureTime: Long? = null
    private var delay = retry.initialDelayMillis

    override fun registerFailure() {
        if (lastFailureTime != null) {
            delay = min(delay * retry.base * 1.0, retry.initialDelayMillis * retry.base.toDouble().pow(retry.limit)).toLong()
        }
        lastFailureTime = timeProvider.now()
    }

    override fun getRemainingTime(): Long =
        lastFailureTime?.let { max(0L, it + delay - timeProvider.now()) } ?: 0L

    override fun reset() {
        delay = retry.initialDelayMillis
        lastFailureTime = null
    }
}
