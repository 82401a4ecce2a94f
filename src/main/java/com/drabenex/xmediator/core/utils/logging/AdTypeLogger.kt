/*
 * Logs messages for one ad request, tagging each with its request uuid and placement id. Each
 * message goes to the XMediatorLogger category that matches the ad type. Callers choose the level
 * on each call. The message stays a lambda, so it is built only when the underlying logger invokes
 * it.
 */
package com.drabenex.xmediator.core.utils.logging

import com.drabenex.xmediator.core.domain.waterfall.entities.request.AdType

internal class AdTypeLogger(
    private val adType: AdType,
    private val uuid: String,
    private val placementId: String
) {

    companion object {
        /**
         * All four prefix helpers give the same format: for example, uuid "a1" and pid "p9" turn
         * "loaded" into "uuid:(a1) pid:(p9) loaded".
         */
        fun AdTypeLogger.prefixDebugMessage(message: () -> String): String {
            return "uuid:($uuid) pid:($placementId) ${message()}"
        }

        private fun AdTypeLogger.prefixInfoMessage(message: () -> String): String {
            return "uuid:($uuid) pid:($placementId) ${message()}"
        }

        private fun AdTypeLogger.prefixWarnMessage(message: () -> String): String {
            return "uuid:($uuid) pid:($placementId) ${message()}"
        }

        private fun AdTypeLogger.prefixErrorMessage(message: () -> String): String {
            return "uuid:($uuid) pid:($placementId) ${message()}"
        }

        /**
         * The when is exhaustive over AdType, so adding an ad type forces a matching category
         * here.
         */
        private fun categoryFor(type: AdType) = when (type) {
            AdType.BANNER -> Category.banner
            AdType.INTERSTITIAL -> Category.interstitial
            AdType.REWARDED -> Category.rewarded
            AdType.NATIVE -> Category.native
            AdType.APP_OPEN -> Category.appOpen
        }
    }

    fun log(verbosity: Level, message: () -> String) {
        when (verbosity) {
            // NONE drops the message without ever invoking its lambda.
            Level.NONE -> {}
            Level.DEBUG -> XMediatorLogger.debug(category = categoryFor(adType)) {
                prefixDebugMessage(message)
            }
            Level.INFO -> XMediatorLogger.info(category = categoryFor(adType)) {
                prefixInfoMessage(message)
            }

            Level.WARN -> XMediatorLogger.warning(category = categoryFor(adType)) {
                prefixWarnMessage(message)
            }

            Level.ERROR -> XMediatorLogger.error(category = categoryFor(adType)) {
                prefixErrorMessage(message)
            }
        }
    }
}
