/*
 * A coroutine exception handler that only prints the stack trace of an uncaught exception,
 * registered under whatever context key the caller passes in.
 */
package com.alvolor.all.languages.translator.free.voice.translation.activities.main.ui.scan

import kotlinx.coroutines.CoroutineExceptionHandler
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext

class ExceptionHandler(key: CoroutineContext.Key<*>) : AbstractCoroutineContextElement(key), CoroutineExceptionHandler {

    override fun handleException(context: CoroutineContext, exception: Throwable) {
        exception.printStackTrace()
    }
}
