/*
 * launchInScope starts a coroutine and drops its Job, and withReentrantLock lets a coroutine that
 * already holds a Mutex enter it again. Reentrancy is tracked by a ReentrantMutexContextElement
 * whose key wraps the mutex, so the check is per mutex. Child coroutines that inherit the context
 * also skip locking.
 */
package com.moloco.sdk.internal.utils

import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext
import kotlin.coroutines.coroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.withContext

// Launches the block without handing the resulting Job to the caller.
internal fun CoroutineScope.launchInScope(
    context: CoroutineContext = EmptyCoroutineContext,
    start: CoroutineStart = CoroutineStart.DEFAULT,
    block: suspend CoroutineScope.() -> Unit
) {
    launch(context, start, block)
}

// Runs the block holding the mutex; nested calls within the same coroutine context don't lock it again.
internal suspend fun <T> Mutex.withReentrantLock(block: suspend () -> T): T {
    // Keys are data classes, so two keys built from the same mutex are equal, and this lookup
    // finds the element added by an outer call.
    val key = ReentrantMutexContextKey(this)
    // If we're already in the context of the mutex, we don't need to acquire the lock again.
    return if (coroutineContext[key] != null) {
        block()
    } else {
        // If we're not in the context of the mutex, we acquire the lock and add the mutex to the context.
        withContext(ReentrantMutexContextElement(key)) {
            lock()
            try {
                block()
            } finally {
                unlock()
            }
        }
    }
}
