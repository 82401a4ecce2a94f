/*
 * Logs a Google adapter's lines under its network category, each line tagged with the ad unit,
 * placement and mediation id so lines of different adapters can be told apart.
 */
package com.drabenex.xmediator.mediation.google_ads.internal

import com.drabenex.xmediator.core.utils.logging.Category
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger

internal class AdLogger(
    category: String,
    private val adUnitId: String,
    private val placement: String?,
    private val mediationId: String?,
) {
    private val category = Category(category)

    private fun tagged(message: () -> String): () -> String = { "[$adUnitId|$placement|$mediationId] ${message()}" }

    fun log(message: () -> String) = XMediatorLogger.debug(category, tagged(message))

    fun logDetail(message: () -> String) = XMediatorLogger.info(category, tagged(message))

    fun logListenerCall(message: () -> String) = XMediatorLogger.warning(category, tagged(message))

    fun debug(message: () -> String) = XMediatorLogger.debug(category, tagged(message))

    fun info(message: () -> String) = XMediatorLogger.info(category, tagged(message))

    fun error(message: () -> String) = XMediatorLogger.error(category, tagged(message))
}
