/*
 * Handles a failed or cancelled age-mode lookup by removing the pending timeout and switching to
 * the stored age mode. It shares the timeoutTriggered and fallbackUsed flags with
 * SuccessResultHandler and TimeoutFallbackRunnable, so a later one of them returns early once one
 * has set timeoutTriggered.
 */
package prilator

import android.os.Handler
import android.util.Log
import kotlin.jvm.internal.Ref

class ErrorResultHandler(
    private val timeoutHandler: Handler,
    private val timeoutTriggered: Ref.BooleanRef,
    private val fallbackUsed: Ref.BooleanRef,
    private val timeoutRunnable: TimeoutFallbackRunnable,
    private val callback: PrilaTorCallback,
    private val manager: AgeControlManager
) : (Exception) -> Unit {

    override operator fun invoke(exception: Exception) {
        timeoutHandler.removeCallbacks(timeoutRunnable)
        // The timeout or another handler has already delivered a result, so nothing is applied
        // twice.
        if (timeoutTriggered.element) return
        timeoutTriggered.element = true
        fallbackUsed.element = true
        var fallbackMode: AgeControlManager.AgeMode
        // The error code of this exception type is kept in pendingModeValue; any other exception
        // records -100, the same value TimeoutFallbackRunnable records.
        if (exception is r8.a_2) {
            manager.pendingModeValue = exception.errorCode
            Log.w("AgeControlManager", "AgeSignalsException with error code: ${exception.errorCode}, fallback to: ${manager.getStoredAgeMode()}", exception)
            fallbackMode = manager.getStoredAgeMode()
        } else {
            manager.pendingModeValue = -100
            Log.e("AgeControlManager", "Unexpected error resolving age mode", exception)
            fallbackMode = manager.getStoredAgeMode()
        }
        val modeChanged = manager.cachedMode == fallbackMode
        manager.cachedMode = fallbackMode
        manager.saveModeBeforeBackground(fallbackMode)
        manager.saveModeValueBeforeBackground(manager.pendingModeValue)
        // The comparison above is true on equality, so navigationState is called only when
        // fallbackMode differs from the previously cached mode.
        if (!modeChanged) {
            manager.navigationState?.invoke(fallbackMode)
        }
        // fallbackUsed was set to true just above, so this path always increments
        // pendingModeIndex.
        if (fallbackUsed.element) {
            manager.pendingModeIndex++
        } else {
            manager.pendingModeIndex = 0
        }
        Log.e("21_12_2025_MODE_5", fallbackMode.modeName.toString())
        callback(fallbackMode)
    }
}
