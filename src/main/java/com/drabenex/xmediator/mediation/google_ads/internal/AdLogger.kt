/*
 * Logs a Google adapter's lines under its network category, each line tagged with the ad unit,
 * placement and mediation id so lines of different adapters can be told apart.
 */
package com.drabenex.xmediator.mediation.google_ads.internal

import com.drabenex.xmediator.core.utils.logging.Category
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger

/**
 * Every method wraps the message with the same tag and maps to one of four levels. debug: log,
 * debug, d. info: logDetail, logEvent, trackEvent, info, i. warning: logListenerCall, logMessage,
 * w. error: logError, error, e.
 */
internal class AdLogger(
    category: String,
    private val adUnitId: String,
    private val placement: String?,
    private val mediationId: String?,
) {
    /**
     * The Category is built once per logger from the category string given to the constructor.
     */
    private val category = Category(category)

    /**
     * The returned lambda calls message only when it is invoked itself. A null placement or
     * mediation id prints as "null", for example "[unit1|null|m7] loaded".
     */
    private fun tagged(message: () -> Any?): () -> String = { "[$adUnitId|$placement|$mediationId] ${message()}" }

    fun log(message: () -> Any?) = XMediatorLogger.debug(category, tagged(message))

    fun logDetail(message: () -> Any?) = XMediatorLogger.info(category, tagged(message))

    fun logListenerCall(message: () -> Any?) = XMediatorLogger.warning(category, tagged(message))

    fun logEvent(message: () -> Any?) = XMediatorLogger.info(category, tagged(message))

    fun trackEvent(message: () -> Any?) = XMediatorLogger.info(category, tagged(message))

    fun logMessage(message: () -> Any?) = XMediatorLogger.warning(category, tagged(message))

    fun logError(message: () -> Any?) = XMediatorLogger.error(category, tagged(message))

    fun debug(message: () -> Any?) = XMediatorLogger.debug(category, tagged(message))

    fun info(message: () -> Any?) = XMediatorLogger.info(category, tagged(message))

    fun error(message: () -> Any?) = XMediatorLogger.error(category, tagged(message))

    /**
     * d, i and e delegate to debug, info and error; w calls the logger at warning level directly.
     */
    fun d(message: () -> Any?) = debug(message)

    fun i(message: () -> Any?) = info(message)

    fun w(message: () -> Any?) = XMediatorLogger.warning(category, tagged(message))

    fun e(message: () -> Any?) = error(message)
}
