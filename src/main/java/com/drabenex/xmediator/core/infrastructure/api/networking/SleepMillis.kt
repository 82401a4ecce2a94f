/*
 * Implements SleepDelay by blocking the calling thread for the given number of milliseconds, using
 * runBlocking around delay.
 */
package com.drabenex.xmediator.core.infrastructure.api.networking

import kotlinx.coroutines.delay
import kotlinx.coroutines.runBlocking

internal class SleepMillisDefault : SleepDelay {
    override fun invoke(millis: Long) {
        runBlocking {
            delay(millis)
        }
    }
}
