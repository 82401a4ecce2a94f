/*
 * Sends debug messages about advertising ID retrieval to the initialization log category,
 * prefixing each with the retriever's name while keeping the message lazy.
 */
package com.drabenex.xmediator.core.utils

import com.drabenex.xmediator.core.domain.initialization.utils.InitializationLogTag
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger

internal fun logDebug(message: () -> String) {
    XMediatorLogger.debug(category = InitializationLogTag.tag) { message.prefixMessage() }
}

private fun (() -> String).prefixMessage(): String {
    return "AdvertisingIdRetriever: ${this()}"
}
