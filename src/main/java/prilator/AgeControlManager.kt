/*
 * Works out which age mode (adult, minor or blocked) the app should run in and holds the related
 * state. The companion's resolveAgeMode maps a consent status code and an age range to a mode.
 * getStoredAgeMode gives a fallback from shared preferences, keeping adult mode only within a
 * 12-hour window. resolveAgeModeWithConfigAsync fetches remote config and passes this manager and
 * the caller's callback to the fetch completion listener. The pending, cached and saved fields are
 * plain mutable slots that other callers fill and read.
 */
package prilator

import android.content.Context
import android.preference.PreferenceManager
import android.util.Log
import androidx.media3.exoplayer.analytics.s0_2
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings
import remoteconfig.FetchCompleteListener

class AgeControlManager(
    val applicationContext: Context
) {
    /**
     * init assigns the same repository object to both ageRepository and ageRepositoryRef, and
     * signalSource starts as null.
     */
    var ageRepository: r8.b_2
    var ageRepositoryRef: r8.f_2?
    var signalSource: t8.a_2?

    init {
        System.out.print("Age Controll Manager Called")
        val repository = r8.f_2(r8.j(applicationContext))
        ageRepository = repository
        ageRepositoryRef = repository
        signalSource = null
    }

    var navigationState: androidx.navigation.internal.AgeModeLogger? = null
    var pendingModeValue: Int? = null
    var pendingModeIndex = 0
    var cachedModeValue: Int? = null
    var cachedMode: AgeMode? = null
    var storedModeName: String? = null
    var modeSavedFlag = false
    var savedMode: AgeMode? = null
    var savedModeValue: Int? = null

    /**
     * Each modeName string matches a name that getStoredAgeMode turns back into a mode.
     */
    sealed class AgeMode {
        object AdultMode : AgeMode()
        object MinorMode : AgeMode()
        object BlockedMode : AgeMode()
        
        val modeName: String
            get() = when (this) {
                is AdultMode -> "AdultMode"
                is MinorMode -> "MinorMode"
                is BlockedMode -> "BlockedMode"
            }
    }
    
    /**
     * The minimum fetch interval of zero means the fetch is not held back by the config cache. The
     * result arrives later through the completion listener, not as a return value, so the callback
     * may run after this method has returned.
     */
    fun resolveAgeModeWithConfigAsync(callback: (AgeMode?) -> Unit) {
        Log.e("21_12_2025_ACM_1==>", "---> CALLED")
        val remoteConfig = FirebaseRemoteConfig.getInstance()
        val settingsBuilder = FirebaseRemoteConfigSettings.Builder()
        settingsBuilder.setMinimumFetchIntervalInSeconds(0L)
        val settings = settingsBuilder.build()
        remoteConfig.setConfigSettingsAsync(settings)
        
        
        remoteConfig.ensureInitialized()
        remoteConfig
            .fetchAndActivate()
            .addOnCompleteListener(FetchCompleteListener(remoteConfig, s0_2(this, callback)))
    }


    /**
     * Blocked always stays blocked, and adult is kept only when its saved timestamp is under 12
     * hours old. Everything else ends as minor, including a missing name or a stale adult entry.
     * For example, adult saved 5 hours ago gives adult, but adult saved 13 hours ago gives minor.
     */
    fun getStoredAgeMode(): AgeMode {
        val prefs = PreferenceManager.getDefaultSharedPreferences(applicationContext)
        val modeName = prefs.getString("prefStoredAgeMode", null)
        val timestamp = prefs.getLong("prefStoredTimestamp", 0L)
        
        // Unrecognised stored names are read as adult mode
        val storedMode = when (modeName) {
            // When no mode was ever saved, the value is null and falls through to minor mode.
            null -> null
            "AdultMode" -> AgeMode.AdultMode
            "MinorMode" -> AgeMode.MinorMode
            "BlockedMode" -> AgeMode.BlockedMode
            else -> AgeMode.AdultMode
        }
        
        if (storedMode == AgeMode.BlockedMode) {
            return AgeMode.BlockedMode
        }
        
        // The timestamp preference defaults to 0, so an adult mode saved without a timestamp does
        // not get the grace window.
        if (storedMode == AgeMode.AdultMode && timestamp > 0L) {
            val timeDiff = System.currentTimeMillis() - timestamp
            // 12 × 60 × 60 × 1000 = 43,200,000 ms.
            val TTL_12_HOURS = 12 * 60 * 60 * 1000L
            if (timeDiff < TTL_12_HOURS) {
                Log.d("AgeControlManager", "Last signal was ADULT within TTL, maintaining ADULT mode despite error")
                return AgeMode.AdultMode
            }
        }
        
        return AgeMode.MinorMode
    }
    
    fun saveModeValueBeforeBackground(value: Int?) {
        savedModeValue = value
        Log.d("AgeControlManager", "Saved mode before background: $savedMode")
    }
    
    fun saveModeBeforeBackground(modeValue: AgeMode) {
        savedMode = modeValue
        Log.d("AgeControlManager", "Saved mode before background: $savedModeValue")
    }

    companion object {

        /**
         * Codes 0, 3 and 4 map straight to adult, blocked and minor. Codes 1 and 2 use the age
         * range, and any other code gives minor.
         */
        fun resolveAgeMode(
            ageRange: r8.d_2,
            consentStatusCode: Int
        ): AgeMode {
            return when {
                consentStatusCode == 0 -> AgeMode.AdultMode

                // Blocked
                consentStatusCode == 3 -> AgeMode.BlockedMode

                consentStatusCode == 4 -> AgeMode.MinorMode

                // Codes 1 and 2 are decided by the reported age range
                consentStatusCode == 1 || consentStatusCode == 2 -> {
                    val lower = ageRange.a()
                    val upper = ageRange.b()

                    when {
                        // A missing upper value gives adult whatever the lower value is.
                        upper == null -> AgeMode.AdultMode

                        lower != null && lower >= 18 && upper >= 18 -> AgeMode.AdultMode

                        // For example, no lower value with an upper value of 21 gives adult.
                        lower == null && upper >= 18 -> AgeMode.AdultMode

                        // This is reached when lower is below 18 but upper is 18 or more, for
                        // example 16 to 20, which gives minor.
                        upper >= 18 -> AgeMode.MinorMode

                        else -> AgeMode.MinorMode
                    }
                }

                else -> AgeMode.MinorMode
            }
        }
    }
}
