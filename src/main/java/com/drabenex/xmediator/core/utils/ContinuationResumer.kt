/*
 * Wraps a cancellable coroutine continuation so that resuming it, with a value or an error, never
 * throws to the caller. Inactive continuations are skipped, and a failed resume is logged as a
 * warning plus a debug stack trace.
 */
package com.drabenex.xmediator.core.utils

import com.drabenex.xmediator.core.utils.logging.XMediatorLogger
import kotlinx.coroutines.CancellableContinuation
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

internal class ContinuationResumer<T>(
    private val continuation: CancellableContinuation<T>,
) : SafeContinuation<T> {
    override fun resume(value: T) {
        // The isActive check skips a cancelled or already resumed continuation; the try still
        // catches a continuation that completes between the check and the resume.
        if (continuation.isActive) {
            try {
                continuation.resume(value)
            } catch (throwable: Throwable) {
                XMediatorLogger.warning { "Continuation could not be resumed: ${throwable.message}" }
                XMediatorLogger.debug { throwable.stackTraceToString() }
            }
        }
    }

    override fun resumeWithException(throwable: Throwable) {
        if (continuation.isActive) {
            try {
                continuation.resumeWithException(throwable)
            } catch (error: Throwable) {
                XMediatorLogger.warning { "Continuation could not be resumed: ${error.message}" }
                XMediatorLogger.debug { error.stackTraceToString() }
            }
        }
    }
}
