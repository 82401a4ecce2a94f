/*
 * Context marker recording that the current coroutine holds a given mutex.
 */
package com.moloco.sdk.internal.utils

import kotlin.coroutines.CoroutineContext

internal class ReentrantMutexContextElement(
    override val key: ReentrantMutexContextKey
) : CoroutineContext.Element
