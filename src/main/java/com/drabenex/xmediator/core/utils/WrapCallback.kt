/*
 * Bridges callback-style code into a suspend call: the block gets a ContinuationResumer wrapping
 * the suspended continuation and resumes it later. A toggle chooses between running the block at
 * once on the caller's thread and running it in a new coroutine launched on context; either way,
 * an exception thrown by the block resumes the caller with that exception.
 */
package com.drabenex.xmediator.core.utils

import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine

/**
 * Wraps a callback in a CancellableContinuation and makes it suspendable.
 *
 * @param context The CoroutineContext in which to launch the block when wrapCallbackV2 is disabled.
 * @param block The block of code to execute, which takes a SafeContinuation<T> as a parameter.
 * @return The result of type T.
 */
internal suspend fun <T> wrapCallback(context: CoroutineContext, block: (SafeContinuation<T>) -> Unit): T =
    suspendCancellableCoroutine { continuation ->
        if (XMediatorToggles.wrapCallbackV2) {
            try {
                block(ContinuationResumer(continuation))
            } catch (throwable: Throwable) {
                // The isActive check skips resuming after cancellation or an earlier resume, and
                // runCatching absorbs any exception the resume itself throws.
                if (continuation.isActive) {
                    runCatching {
                        continuation.resumeWithException(throwable)
                    }
                }
            }
        } else {
            CoroutineScope(context).launch {
                try {
                    block(ContinuationResumer(continuation))
                } catch (throwable: Throwable) {
                    if (continuation.isActive) {
                        runCatching {
                            continuation.resumeWithException(throwable)
                        }
                    }
                }
            }
        }
    }
