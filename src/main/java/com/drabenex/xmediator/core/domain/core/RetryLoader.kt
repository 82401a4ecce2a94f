/*
 * Schedules retries of a load with exponential backoff on a timer that only runs while the app
 * is in the foreground: the first retry waits the policy's initial delay, each later one the
 * previous delay times the multiplier, up to the maximum delay. Whoever sees a load succeed sets
 * currentDelay back to 0 and cancels the timer.
 */
package com.drabenex.xmediator.core.domain.core

internal class RetryLoader(
    private val refreshPolicy: RetryPolicy.Enabled,
    val timer: AppVisibilityAwareTimer,
) {
    /**
     * The delay of the last scheduled retry in milliseconds; 0 when none was scheduled since the
     * last success.
     */
    var currentDelay: Long = 0L

    fun schedule(action: () -> Unit) {
        currentDelay = if (currentDelay == 0L) {
            refreshPolicy.initialDelay.toLong()
        } else {
            (currentDelay * refreshPolicy.multiplier).toLong().coerceAtMost(refreshPolicy.maxDelay.toLong())
        }
        timer.schedule(currentDelay, action)
    }
}
