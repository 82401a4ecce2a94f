/*
 * Applies a completed age-mode lookup. It removes the timeout and returns early if the timeout or
 * another handler already set timeoutTriggered. Otherwise it resolves a mode from the result,
 * stores a timestamp in the default shared preferences, clears the pending error state, and
 * notifies navigationState and the callback. A null status from result.e() means AdultMode, and an
 * exception along the way falls back to the stored mode, as the error path does.
 */
package prilator

import android.os.Handler
import android.preference.PreferenceManager
import android.util.Log
import kotlin.jvm.internal.Ref

class SuccessResultHandler(
    private val timeoutHandler: Handler,
    private val timeoutTriggered: Ref.BooleanRef,
    private val fallbackUsed: Ref.BooleanRef,
    private val timeoutRunnable: TimeoutFallbackRunnable,
    private val callback: PrilaTorCallback,
    private val manager: AgeControlManager
) : (r8.d_2) -> Unit {

    override operator fun invoke(result: r8.d_2) {
        timeoutHandler.removeCallbacks(timeoutRunnable)
        if (timeoutTriggered.element) return
        try {
            val encodedUserStatus = result.e()
            // With no status value, cachedModeValue is cleared and AdultMode is used without
            // calling resolveAgeMode.
            if (encodedUserStatus == null) {
                manager.cachedModeValue = null
                val now = System.currentTimeMillis()
                val editor = PreferenceManager.getDefaultSharedPreferences(manager.applicationContext).edit()
                editor.putLong("prefStoredTimestamp", now).apply()
                editor.commit()
                manager.pendingModeValue = null
                // A successful result clears the pending error value and resets the fallback
                // counter to 0.
                manager.pendingModeIndex = 0
                val previousMode = manager.cachedMode
                val newCachedMode = AgeControlManager.AgeMode.AdultMode
                val modeChanged = previousMode == newCachedMode
                manager.cachedMode = newCachedMode
                manager.saveModeBeforeBackground(newCachedMode)
                manager.saveModeValueBeforeBackground(null)

                if (!modeChanged) {
                    manager.navigationState?.invoke(newCachedMode)
                }

                callback(newCachedMode)
            } else {
                val mode = AgeControlManager.resolveAgeMode(result, encodedUserStatus)
                manager.cachedModeValue = encodedUserStatus
                val now = System.currentTimeMillis()
                val editor = PreferenceManager.getDefaultSharedPreferences(manager.applicationContext).edit()
                editor.putLong("prefStoredTimestamp", now).apply()
                editor.commit()
                manager.pendingModeValue = null
                manager.pendingModeIndex = 0
                // Marks the result as a non-fallback one; the null-status branch above leaves
                // fallbackUsed unchanged.
                fallbackUsed.element = false
                val modeChanged = manager.cachedMode == mode
                manager.cachedMode = mode
                manager.saveModeBeforeBackground(mode)
                manager.saveModeValueBeforeBackground(null)

                if (!modeChanged) {
                    manager.navigationState?.invoke(mode)
                }

                Log.e("21_12_2025_MODE_3", mode.modeName.toString())
                callback(mode)
            }
        } catch (e: Exception) {
            // The catch settles the result only if timeoutTriggered is still unset. It then
            // records -100, applies the stored mode, and increments pendingModeIndex as the other
            // fallback paths do.
            if (!timeoutTriggered.element) {
                timeoutTriggered.element = true
                fallbackUsed.element = true
                manager.pendingModeValue = -100
                val fallbackMode = manager.getStoredAgeMode()
                Log.e("AgeControlManager", "Unexpected error processing age mode result", e)
                val modeChanged = manager.cachedMode == fallbackMode
                manager.cachedMode = fallbackMode
                manager.saveModeBeforeBackground(fallbackMode)
                manager.saveModeValueBeforeBackground(manager.pendingModeValue)

                if (!modeChanged) {
                    manager.navigationState?.invoke(fallbackMode)
                }

                manager.pendingModeIndex++
                Log.e("21_12_2025_MODE_4", fallbackMode.modeName.toString())
                callback(fallbackMode)
            }
        }
    }
}
