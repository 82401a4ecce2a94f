/*
 * Reads a feature flag and two JSON strings from the activated remote config. It then posts an
 * InstallIdFetchTask to the main thread, carrying those values and a PrilaTorCallback that wraps
 * the manager and the caller's callback. The reads and the posting run at once on the calling
 * thread; any exception along the way reports null to the callback.
 */
package prilator

import android.os.Handler
import android.os.Looper
import android.util.Log
import com.google.firebase.remoteconfig.FirebaseRemoteConfig

class ResolveConfigCoroutine(
    private val remoteConfig: FirebaseRemoteConfig,
    private val manager: AgeControlManager,
    private val callback: (AgeControlManager.AgeMode?) -> Unit
) {
    fun resolve() {
        try {
            // Firebase Remote Config returns false for a boolean key that has no value.
            val isFeatureEnabledForProduction = remoteConfig.getBoolean("GPS244_production_age_signal")
            Log.e("21_12_2025_isFeatureEnabledForProduction", isFeatureEnabledForProduction.toString())

                val testerInstallsJson = remoteConfig.getString("GPS244_tester_installs")
                Log.e("21_12_2025_testerInstallsJson", testerInstallsJson)

                val testingSignalsJson = remoteConfig.getString("GPS244_testing_signals")

                Log.e("REMOTE_SIGNAL_JSON", "->" +testingSignalsJson)

                Log.e("21_12_2025_testingSignalsJson", testingSignalsJson)

                // Both payloads are required; a missing one ends in the catch below
                testerInstallsJson!!
                testingSignalsJson!!

                val signalCallback: PrilaTorCallback =
                    PrilaTorCallback(manager, callback)

                // The value is reset before posting, so the task starts without a pending value
                // left from an earlier run.
                manager.pendingModeValue = null
                // The task runs later on the main looper, after resolve has returned. Exceptions
                // thrown inside it are not caught by the catch below.
                Handler(Looper.getMainLooper()).post(
                    InstallIdFetchTask(
                        testerInstallsJson,
                        testingSignalsJson,
                        signalCallback,
                        manager,
                        isFeatureEnabledForProduction
                    )
                )


        } catch (e: Exception) {
            callback(null)
        }
    }
}
