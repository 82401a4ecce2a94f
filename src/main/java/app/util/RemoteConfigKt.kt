/*
 * Sets up Firebase Remote Config with a one-hour minimum fetch interval and in-app defaults, then
 * fetches and activates remote values; the completion listener does nothing.
 */
package app.util

import com.google.firebase.Firebase
import com.google.firebase.remoteconfig.remoteConfig
import com.google.firebase.remoteconfig.remoteConfigSettings

fun initRemoteConfig() {
    // MARK: - Remote config setup
    val remoteConfig = Firebase.remoteConfig
    val configSettings = remoteConfigSettings {
        minimumFetchIntervalInSeconds = 3600 // Fetch configuration every hour
    }
    remoteConfig.setConfigSettingsAsync(configSettings)

    // These defaults answer reads until fetched values are activated, and for any key the fetched
    // config lacks.
    remoteConfig.setDefaultsAsync(mapOf("ShowReviewPrompt" to true, "inter_ad_click_count" to 1,
        "version_name" to "2.1.2", "force_updates" to "force",
        "is_cmp_enable_translator" to true, "quiz_url" to "", "onboarding_variant" to 0))

    remoteConfig.fetchAndActivate().addOnCompleteListener {
    }
}
