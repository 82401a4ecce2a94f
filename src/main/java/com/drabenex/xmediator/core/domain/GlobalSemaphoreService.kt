/*
 * Runs suspend actions one at a time behind a single-permit coroutine semaphore, logging acquire,
 * release and failures under the semaphore log category. Callers queue by suspending on acquire,
 * and the permit is returned in finally, so a failed action never leaves the lock held.
 */
package com.drabenex.xmediator.core.domain

import kotlinx.coroutines.sync.Semaphore

internal class GlobalSemaphoreServiceDefault : ActionRunner {

    private val semaphore = Semaphore(1) // Create a Semaphore that allows one thread at a time

    override suspend fun invoke(tag: String, action: suspend () -> Unit) {
        debug("$tag(semaphore)") { acquireMessage(action, this@GlobalSemaphoreServiceDefault) }
        semaphore.acquire()
        try {
            action()
        } catch (throwable: Throwable) {
            // Throwables from action are logged, not rethrown, so invoke returns normally after a
            // failed action.
            error("$tag(semaphore)") {
                errorMessage(action, throwable)
            }
        } finally {
            debug("$tag(semaphore)") { releaseMessage(action, this@GlobalSemaphoreServiceDefault) }
            semaphore.release()
        }
    }

    companion object {
        fun acquireMessage(action: Function<*>, semaphore: GlobalSemaphoreServiceDefault) =
            "acquire " + action.hashCode() + " with " + semaphore.semaphore.availablePermits + " of 1 permits"

        fun releaseMessage(action: Function<*>, semaphore: GlobalSemaphoreServiceDefault) =
            "release " + action.hashCode() + " with " + semaphore.semaphore.availablePermits + " of 1 permits"

        fun errorMessage(action: Function<*>, throwable: Throwable) =
            "error executing " + action.hashCode() + ": " + throwable.message
    }

}
