/*
 * Receives the resolved age mode: stores its name (read back by getStoredAgeMode when a later
 * check fails) and hands the mode to the caller's callback.
 */
package prilator

import android.preference.PreferenceManager

class PrilaTorCallback(
    private val manager: AgeControlManager,
    private val callback: (AgeControlManager.AgeMode?) -> Unit
) : (AgeControlManager.AgeMode) -> Unit {
    override fun invoke(mode: AgeControlManager.AgeMode) {
        PreferenceManager.getDefaultSharedPreferences(manager.applicationContext).edit()
            .putString("prefStoredAgeMode", mode.modeName)
            .apply()
        callback(mode)
    }
}
