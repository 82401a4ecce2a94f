/*
 * Enumerates the priority values ADUnitPlacements entries use; ADMOB is their default.
 */
package com.alvolor.all.languages.translator.free.voice.translation.adsmanager

import androidx.annotation.Keep

@Keep
enum class AdsPriority {
    ADMOB,
    FACEBOOK,
    ADMOB_FACEBOOK,
    FACEBOOK_ADMOB
}
