/*
 * Applies the init params' SDK settings (mute, verbose logging, user id) as soon as they parse,
 * before the network validates its configuration.
 */
package com.drabenex.xmediator.mediation.applovin.internal

import android.content.Context
import com.applovin.sdk.AppLovinSdk
import com.drabenex.xmediator.mediation.applovin.AppLovinInitParams

internal object AppLovinSdkSettings {
    fun configure(context: Context, params: AppLovinInitParams) {
        val settings = AppLovinSdk.getInstance(context).settings
        settings.isMuted = params.muteAds
        settings.setVerboseLogging(params.isVerbose)
        params.userId?.let { settings.userIdentifier = it }
    }
}
