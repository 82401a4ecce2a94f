/*
 * How a failed load is retried: not at all, or after a delay that starts at initialDelay and is
 * multiplied on each retry up to maxDelay (milliseconds).
 */
package com.drabenex.xmediator.core.domain.core

internal sealed class RetryLoadConfiguration {
    object Disabled : RetryLoadConfiguration()

    data class ExponentialBackoff(
        val initialDelay: Int,
        val multiplier: Float,
        val maxDelay: Int,
    ) : RetryLoadConfiguration()
}
