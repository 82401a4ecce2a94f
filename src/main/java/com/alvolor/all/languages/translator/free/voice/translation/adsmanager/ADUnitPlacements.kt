/*
 * Lists the app's ad slots, each with an AdMob unit string resource, an optional Facebook unit
 * resource, media aspect ratio, AdChoices placement and network priority. Entries override the
 * ADUnitType properties through the constructor, so omitted arguments take the defaults here, such
 * as priority ADMOB and a null Facebook unit.
 */
package com.alvolor.all.languages.translator.free.voice.translation.adsmanager

import androidx.annotation.Keep
import androidx.annotation.StringRes
import com.alvolor.all.languages.translator.free.voice.translation.R

@Keep
enum class ADUnitPlacements(
    @StringRes override var adUnitIDAM: Int,
    @StringRes override var adUnitIDFB: Int? = null,
    override var mediaAspectRatio: Int = 2,
    override var adChoicesPlacement: Int = 1,
    override var priority: AdsPriority = AdsPriority.ADMOB
) : ADUnitType {
    MAIN_NATIVE_AD(
        adUnitIDAM = R.string.main_screen_native,
        mediaAspectRatio = 0
    ),
    ONBOARDING_NATIVE_AD(
        adUnitIDAM = R.string.onboarding_native,
        mediaAspectRatio = 0
    ),
    /**
     * Spells out every argument, but all values equal the defaults except mediaAspectRatio.
     */
    DICTIONARY_NATIVE_AD(
        adUnitIDAM = R.string.dictionary_native_ad,
        adUnitIDFB = null,
        mediaAspectRatio = 0,
        adChoicesPlacement = 1,
        priority = AdsPriority.ADMOB
    ),
    SPLASH_INTER_AD(
        adUnitIDAM = R.string.ad_inter_translate_splash
    )
}
