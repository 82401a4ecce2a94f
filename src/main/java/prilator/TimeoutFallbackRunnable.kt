/*
 * Runs when the 5000 ms timer posted by InstallIdResultHandler fires before a result handler
 * removes it. If timeoutTriggered is still unset, it sets the shared flags, records -100 in
 * pendingModeValue and delivers the stored age mode.
 */
package prilator

import android.util.Log
import kotlin.jvm.internal.Ref

class TimeoutFallbackRunnable(
    private val timeoutTriggered: Ref.BooleanRef,
    private val fallbackUsed: Ref.BooleanRef,
    private val manager: AgeControlManager,
    private val callback: PrilaTorCallback
) : Runnable {

    override fun run() {
        if (!timeoutTriggered.element) {
            timeoutTriggered.element = true
            fallbackUsed.element = true
            manager.pendingModeValue = -100
            val fallbackMode = manager.getStoredAgeMode()
            Log.w("AgeControlManager", "Timeout resolving age mode, fallback to: $fallbackMode")
            val modeChanged = manager.cachedMode == fallbackMode
            manager.cachedMode = fallbackMode
            manager.saveModeBeforeBackground(fallbackMode)
            manager.saveModeValueBeforeBackground(manager.pendingModeValue)

            // navigationState is called only when the stored mode differs from the cached one.
            if (!modeChanged) {
                manager.navigationState?.invoke(fallbackMode)
            }

            // Each fallback adds one to pendingModeIndex; a successful result in
            // SuccessResultHandler resets it to 0.
            manager.pendingModeIndex++

            Log.e("21_12_2025_MODE_1", fallbackMode.modeName.toString())
            callback(fallbackMode)
        }
    }
}
