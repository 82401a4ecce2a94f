/*
 * The ad formats the SDK mediates; the backend names them in lower case in requests and headers.
 */
package com.drabenex.xmediator.core.domain.waterfall.entities.request

enum class AdType(val value: String) {
    BANNER("banner"),
    INTERSTITIAL("interstitial"),
    REWARDED("rewarded"),
    NATIVE("native"),
    APP_OPEN("app_open");

    companion object {
        fun fromValue(value: String): AdType? = entries.firstOrNull { it.value == value }
    }

    /** The ad type's name as log messages write it, e.g. "App Open". */
    val longName: String
        get() = when (this) {
            BANNER -> "Banner"
            INTERSTITIAL -> "Interstitial"
            REWARDED -> "Rewarded"
            NATIVE -> "Native"
            APP_OPEN -> "App Open"
        }
}
