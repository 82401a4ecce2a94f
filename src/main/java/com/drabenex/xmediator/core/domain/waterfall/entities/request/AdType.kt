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
}
