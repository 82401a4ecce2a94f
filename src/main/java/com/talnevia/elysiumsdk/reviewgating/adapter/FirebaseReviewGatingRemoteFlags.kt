/*
 * Reports whether the review prompt is enabled by passing flagKey to c on the object that
 * remoteConfigProvider returns.
 */
package com.talnevia.elysiumsdk.reviewgating.adapter

import android.util.Log
import com.talnevia.elysiumsdk.reviewgating.core.port.ReviewGatingRemoteFlags
import jb.f_2

class FirebaseReviewGatingRemoteFlags(
    private val flagKey: String = DEFAULT_FLAG_KEY,
    private val defaultWhenUnavailable: Boolean = true,
    private val remoteConfigProvider: () -> f_2 = { f_2.f() }
) : ReviewGatingRemoteFlags {

    // Any exception from the provider or the lookup is logged and replaced by
    // defaultWhenUnavailable, which defaults to true, so the prompt stays enabled when the flag
    // can't be read.
    override fun isReviewPromptEnabled(): Boolean =
        try {
            remoteConfigProvider().c(flagKey)
        } catch (e: Exception) {
            Log.w(TAG, "Remote Config unavailable, defaulting to $defaultWhenUnavailable", e)
            defaultWhenUnavailable
        }

    companion object {
        private const val TAG = "RG-RemoteFlags"
        const val DEFAULT_FLAG_KEY = "ShowReviewPrompt"
    }
}
