/*
 * Persists review-gating state in one private preferences file, opened through the application
 * context so it does not hold an activity. Only isPromptShown is read back here, while the
 * timestamp, last rating and native-launch flag are only written.
 */
package com.talnevia.elysiumsdk.reviewgating.adapter

import android.content.Context
import android.content.SharedPreferences
import com.talnevia.elysiumsdk.reviewgating.core.port.ReviewGatingStorage

/**
 * Simple SharedPreferences storage for review gating state.
 * Keys are versioned.
 */
class SharedPrefsReviewGatingStorage(
    context: Context,
    private val keys: Keys = Keys()
) : ReviewGatingStorage {

    private val prefs: SharedPreferences =
        context.applicationContext.getSharedPreferences("review_gating_prefs", Context.MODE_PRIVATE)

    override val isPromptShown: Boolean
        get() = prefs.getBoolean(keys.shown, false)

    /**
     * The shown flag and the timestamp go in one edit so they are applied together; apply writes
     * to disk asynchronously, but in-memory reads see the change at once.
     */
    override fun markPromptShown(timestampMs: Long) {
        prefs.edit()
            .putBoolean(keys.shown, true)
            .putLong(keys.timestamp, timestampMs)
            .apply()
    }

    /**
     * There is no range check, so any Int is stored as given.
     */
    override fun saveLastRating(rating: Int) {
        prefs.edit()
            .putInt(keys.rating, rating)
            .apply()
    }

    override fun markNativeLaunched() {
        prefs.edit()
            .putBoolean(keys.nativeLaunched, true)
            .apply()
    }

    /**
     * Passing other names keeps this state apart from the default keys.
     */
    data class Keys(
        val shown: String = "review_gating_shown_v1",
        val timestamp: String = "review_gating_timestamp_v1",
        val rating: String = "review_gating_rating_v1",
        val nativeLaunched: String = "review_gating_native_launched_v1"
    )
}
