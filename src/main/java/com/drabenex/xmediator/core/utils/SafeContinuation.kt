/*
 * A continuation that network callbacks may resume more than once or after cancellation without
 * failing: only the first resume while it is active counts.
 */
package com.drabenex.xmediator.core.utils

interface SafeContinuation<T> {
    fun resume(value: T)
    fun resumeWithException(throwable: Throwable)

    operator fun invoke(value: T) = resume(value)
}
