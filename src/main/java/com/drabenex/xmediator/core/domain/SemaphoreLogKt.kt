/*
 * Logging helpers that put a non-empty tag before the message, so tag "load" gives "load ->
 * message".
 */
package com.drabenex.xmediator.core.domain

import com.drabenex.xmediator.core.utils.logging.Category
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger

private val TAG = Category("SEMAPHORE")

fun debug(tag: String, message: () -> String) {
    // An empty tag leaves the message with no prefix.
    XMediatorLogger.debug(TAG) { "${if (tag.isEmpty()) "" else "$tag -> "}${message()}" }
}

fun error(tag: String, message: () -> String) {
    XMediatorLogger.error(TAG) { "${if (tag.isEmpty()) "" else "$tag -> "}${message()}" }
}
