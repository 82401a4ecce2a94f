/*
 * Suspends a main-thread coroutine until a lifecycle reaches STARTED by registering a
 * StartObserver tied to the continuation, then unregistering it.
 */
package coil.util

import androidx.annotation.MainThread
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import kotlinx.coroutines.suspendCancellableCoroutine

object LifecycleAwaiter {

    /**
     * Suspends until [Lifecycle.currentState] >= [Lifecycle.State.STARTED].
     */
    @MainThread
    suspend fun awaitStarted(lifecycle: Lifecycle) {
        if (lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED)) return

        var observer: LifecycleObserver? = null
        try {
            suspendCancellableCoroutine<Unit> { continuation ->
                val o = StartObserver(continuation)
                observer = o
                lifecycle.addObserver(o)
            }
        } finally {
            // The finally runs on resume and on cancellation alike, so the observer is not left
            // registered once this function exits.
            observer?.let(lifecycle::removeObserver)
        }
    }
}
