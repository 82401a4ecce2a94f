/*
 * Reports whether the review prompt is enabled by reading flagKey as a boolean from the remote
 * config that remoteConfigProvider returns.
 */
package com.talnevia.elysiumsdk.reviewgating.adapter

import android.util.Log
import com.talnevia.elysiumsdk.reviewgating.core.port.ReviewGatingRemoteFlags
import com.google.firebase.remoteconfig.FirebaseRemoteConfig

class FirebaseReviewGatingRemoteFlags(
    private val flagKey: String = DEFAULT_FLAG_KEY,
    private val defaultWhenUnavailable: Boolean = true,
    private val remoteConfigProvider: () -> FirebaseRemoteConfig = { FirebaseRemoteConfig.getInstance() }
) : ReviewGatingRemoteFlags {

    // Any exception from the provider or the lookup is logged and replaced by
    // defaultWhenUnavailable, which defaults to true, so the prompt stays enabled when the flag
    // can't be read.
    override fun isReviewPromptEnabled(): Boolean =
        try {
            remoteConfigProvider().getBoolean(flagKey)
        } catch (e: Exception) {
            Log.w(TAG, "Remote Config unavailable, defaulting to $defaultWhenUnavailable", e)
            defaultWhenUnavailable
        }

    companion object {
        private const val TAG = "RG-RemoteFlags"
        const val DEFAULT_FLAG_KEY = "ShowReviewPrompt"
    }
}
