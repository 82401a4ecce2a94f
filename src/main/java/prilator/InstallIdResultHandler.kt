/*
 * Decides where the age mode comes from once the Firebase install ID is known, then starts
 * resolving it. An install listed in testerInstallsJson, outside test mode, gets a testing source
 * fed a simulated status or error code from testingSignalsJson. Test mode switches back to the
 * production repository, and any other install is set to AdultMode at once. In the other cases, a
 * five-second timeout is posted, and then either a pending error value is applied directly or the
 * repository request goes to SuccessResultHandler and ErrorResultHandler, which share the timeout
 * flags.
 */
package prilator

import android.os.Handler
import android.os.Looper
import android.util.Log
import androidx.media3.exoplayer.analytics.TaskCompletionHandler
import com.google.gson.Gson
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import io.bidmachine.g1_2
import kotlin.jvm.internal.Ref

class InstallIdResultHandler(
    private val testerInstallsJson: String,
    private val testingSignalsJson: String,
    private val callback: PrilaTorCallback,
    private val manager: AgeControlManager,
    private val testMode: Boolean
) : (String?) -> Unit {

    override operator fun invoke(installId: String?) {
        // First, check if we're using Testing API based on Install ID
        var isTestingApi = false

        // A null or empty ID cannot match a tester entry, so isTestingApi stays false.
        if (installId != null && installId.isNotEmpty()) {
            try {
                // An empty string or "[]" means no testers are configured, so parsing is skipped.
                if (testerInstallsJson.isNotEmpty() && testerInstallsJson != "[]") {
                    // Parse the tester installs JSON array
                    val gson = Gson()
                    val jsonArray: JsonArray? = gson.fromJson(testerInstallsJson, JsonArray::class.java)

                    if (jsonArray != null) {
                        for (i in 0 until jsonArray.size()) {
                            // asString throws for elements that are not strings. A match breaks
                            // out before any later element is read, so such an exception can only
                            // happen before a match, and the catch leaves isTestingApi false.
                            val testerInstallId = jsonArray.get(i).asString
                            if (installId == testerInstallId) {
                                isTestingApi = true
                                break
                            }
                        }
                    }
                }
            } catch (e: Exception) {
                Log.e("FirebaseUtils", "Error checking tester install list", e)
            }
        }

        // Created here and shared with whichever of the timeout runnable or result handlers
        // settles the lookup.
        val fallbackUsed = Ref.BooleanRef()

        if (isTestingApi && !testMode) {
            // Only switch to Testing API if NOT in AgeControlTestMode
            manager.modeSavedFlag = true

            // The testing source is created only once; later calls reuse it together with whatever
            // result was set on it earlier.
            if (manager.signalSource == null) {
                manager.signalSource = t8.a_2()
                manager.ageRepository = manager.signalSource!!
                Log.d("AgeControlManager", "Switched to Testing API - Install ID in tester list: $isTestingApi")
            }

            // Parse testing_signals JSON to pick a simulated status or error code
            var useErrorFromTesting = false
            var errorCodeFromTesting = -1
            var selectedSignalName: String? = null
            var selectedStatus: Int? = null
            try {
                // An empty string or "{}" leaves the defaults: no simulated error and a null
                // status.
                if (testingSignalsJson.length > 0 && testingSignalsJson != "{}") {
                    val gson = Gson()
                    val jsonObject: JsonObject = gson.fromJson(testingSignalsJson, JsonObject::class.java)

                    // When several keys are true, storedModeName ends up as the last true key in
                    // the object's iteration order.
                    for ((key, value) in jsonObject.entrySet()) {
                        // asBoolean throws for values that are not booleans; the catch below then
                        // keeps whatever was selected up to that point.
                        if (value.asBoolean) {
                            manager.storedModeName = key
                        }
                    }
                    Log.e("20_12_2025_SIGNAL_DETAILS==>", testingSignalsJson)

                    // Maps error code names to their numeric codes
                    val errorCodeMap = mapOf(
                        "API_NOT_AVAILABLE" to -1,
                        "PLAY_STORE_NOT_FOUND" to -2,
                        "NETWORK_ERROR" to -3,
                        "PLAY_SERVICES_NOT_FOUND" to -4,
                        "CANNOT_BIND_TO_SERVICE" to -5,
                        "PLAY_STORE_VERSION_OUTDATED" to -6,
                        "PLAY_SERVICES_VERSION_OUTDATED" to -7,
                        "CLIENT_TRANSIENT_ERROR" to -8,
                        "APP_NOT_OWNED" to -9,
                        "INTERNAL_ERROR" to -100
                    )

                    // The loop does not stop at the first true key, so the last true key of each
                    // kind wins, and useErrorFromTesting stays true once any error key was true.
                    // Example: {"NETWORK_ERROR":true,"VERIFIED":true} gives error code -3 and
                    // status 0, and the error branch below is taken.
                    for (entry in jsonObject.entrySet()) {

                        val key = entry.key
                        val value = entry.value.asBoolean

                        // 1️⃣ Selection logic (STATUS vs ERROR_CODE)
                        if (value) {

                            if (errorCodeMap.containsKey(key)) {
                                useErrorFromTesting = true
                                errorCodeFromTesting = errorCodeMap[key]!!
                            }

                            if (!errorCodeMap.containsKey(key)) {
                                // Any true key that is not in the error map and not listed here
                                // falls to else and maps to 0, the same as VERIFIED.
                                selectedStatus = when (key) {
                                    "VERIFIED" -> 0
                                    "SUPERVISED" -> 1
                                    "SUPERVISED_APPROVAL_PENDING" -> 2
                                    "SUPERVISED_APPROVAL_DENIED" -> 3
                                    "UNKNOWN" -> 4
                                    "" -> null
                                    else -> 0
                                }
                                Log.e("20_12_2025_SELECTED_STATUS==>", selectedStatus.toString())
                            }

                            selectedSignalName = key
                        }
                    }
                }
            } catch (e: Exception) {
                Log.w("AgeControlManager", "Failed to parse testing_signals JSON, using default behavior", e)
            }

            // A simulated error takes priority over any status. Only pendingModeValue is set, and
            // the check further down then applies the stored mode instead of querying the source.
            if (useErrorFromTesting) {
                manager.pendingModeValue = errorCodeFromTesting
                Log.e("20_12_2025_SIMULATE_ERROR==>",
                    manager.pendingModeValue.toString()
                )
            } else {
                // Example: status 3 gives age 14, and a null status gives 18.
                val selectedAge = when (selectedStatus) {
                    0 -> 18   // VERIFIED
                    1 -> 16   // SUPERVISED
                    2 -> 16   // SUPERVISED_APPROVAL_PENDING
                    3 -> 14   // SUPERVISED_APPROVAL_DENIED
                    4 -> 14   // UNKNOWN
                    else -> 18
                }
                Log.d("AgeControlManager", "TEST MODE: Using Remote Config signal - Age $selectedAge, Status: $selectedStatus, Signal: $selectedSignalName")

                // Feed a fake result to the testing manager
                if (selectedStatus == null && (selectedSignalName == null || selectedSignalName == "")) {
                    // Case 1: no status and no signal name selected - use an empty result
                    val testUserStatus = r8.k(
                        null,
                        null,
                        null,
                        null,
                        "test-install-id-" + System.currentTimeMillis()
                    )
                    Log.e("20_12_2025_FAKE_MANAGER==>", "SELECT STATUS_NULL")
                    manager.signalSource?.a = testUserStatus
                } else if (selectedStatus != null) {
                    // Case 2: a status was selected, use its age
                    val selectedAgeInt = selectedAge.toInt()
                    val testUserStatus = r8.k(
                        selectedStatus,
                        selectedAgeInt,
                        selectedAgeInt,
                        null,
                        "test-install-id-" + System.currentTimeMillis()
                    )
                    Log.e("20_12_2025_FAKE_MANAGER==>", "SELECT STATUS_NOT_NULL")
                    manager.signalSource?.a = testUserStatus
                }
            }
        } else {
            // Use Production API if:
            // 1. Install ID not in tester list, OR
            // 2. AgeControlTestMode is enabled
            if (testMode) {
                // The production repository is built from the application context on first use and
                // then reused.
                if (manager.ageRepositoryRef == null) {
                    manager.ageRepositoryRef = r8.f_2(r8.j(manager.applicationContext))
                }
                // This runs only when production is not already active. It drops the testing
                // source and clears modeSavedFlag, so a pending error value no longer skips the
                // repository lookup below.
                if (manager.ageRepository != manager.ageRepositoryRef) {
                    manager.ageRepository = manager.ageRepositoryRef!!
                    manager.signalSource = null
                    manager.modeSavedFlag = false
                    Log.d("AgeControlManager", "Switched to Production API")
                }
            } else {
                // Not a tester and not in test mode: default to adult mode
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
                return
            }
        }

        // Resolve the age mode, falling back to the stored mode after a timeout
        val timeoutTriggered = Ref.BooleanRef()
        // The handler is bound to the main looper, so TimeoutFallbackRunnable runs on the main
        // thread after 5000 ms unless a handler removes it first.
        val timeoutHandler = Handler(Looper.getMainLooper())

        val timeoutRunnable = TimeoutFallbackRunnable(timeoutTriggered, fallbackUsed, manager, callback)
        timeoutHandler.postDelayed(timeoutRunnable, 5000)

        val selectedvalue = manager.pendingModeValue

        Log.e("21_12_2025_SELECTED STATUS", selectedvalue.toString())

        // While the testing source is active and pendingModeValue holds a value, the lookup is
        // skipped and the stored mode is applied immediately. These are the same steps
        // ErrorResultHandler takes. The value may have been set by this call or left over from an
        // earlier one.
        if (manager.modeSavedFlag && selectedvalue != null) {
            timeoutHandler.removeCallbacks(timeoutRunnable)
            if (!timeoutTriggered.element) {
                timeoutTriggered.element = true
                fallbackUsed.element = true
                manager.pendingModeValue = selectedvalue
                val fallbackMode = manager.getStoredAgeMode()
                Log.w("AgeControlManager", "AgeSignalsException with error code: $selectedvalue, fallback to: $fallbackMode")
                val modeChanged = manager.cachedMode == fallbackMode
                manager.cachedMode = fallbackMode
                manager.saveModeBeforeBackground(fallbackMode)
                manager.saveModeValueBeforeBackground(manager.pendingModeValue)

                if (!modeChanged) {
                    manager.navigationState?.invoke(fallbackMode)
                }

                manager.pendingModeIndex++

                Log.e("21_12_2025_MODE_2", fallbackMode.modeName.toString())
                callback(fallbackMode)
            }
        }
        else {
            // The request goes to whichever repository was chosen above. Completion is routed to
            // the success or error handler and cancellation to the error handler; each of them
            // first removes the timeout.
            val task = manager.ageRepository.a(r8.c_2())

            val successHandler = SuccessResultHandler(timeoutHandler, timeoutTriggered, fallbackUsed, timeoutRunnable, callback, manager)
            val errorHandler = ErrorResultHandler(timeoutHandler, timeoutTriggered, fallbackUsed, timeoutRunnable, callback, manager)

            task.addOnCompleteListener(TaskCompletionHandler(successHandler, errorHandler))
            task.addOnCanceledListener(g1_2(errorHandler))
        }
    }
}
