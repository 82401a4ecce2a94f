/*
 * Runnable whose action code picks one deferred task. Four codes forward entity to a static
 * helper, code 4 fetches and applies the global event-SDK configuration, and any other code
 * changes a trailing icon on InputActivity. The config path builds disable flags from the logger's
 * event settings and requests the global config. It then copies the enable switch, version and
 * domain into SdkState and marks the config ready, while errors are logged and not rethrown. In
 * every outcome the finally block may then call the logger's onConfigLoaded.
 */
package androidx.camera.camera2.internal

import com.adapty.internal.utils.LifecycleManager
import com.facebook.bolts.Task
import com.facebook.bolts.TaskCompletionSource
import com.alvolor.all.languages.translator.free.voice.translation.R
import com.alvolor.all.languages.translator.free.voice.translation.activities.inputScreen.InputActivity
import org.json.JSONException
import org.json.JSONObject
import sdkconfig.AutoEvent
import sdkcore.SdkState
import sdkevents.ConfigRequests
import sdkevents.EventLogger

class ConfigRunnable(@JvmField val entity: Any, @JvmField val action: Int) : Runnable {
    override fun run() {
        when (action) {
            0 -> {
                val task = entity as VideoUsageControl
                VideoUsageControl.c(task)
            }

            1 -> {
                val task = entity as LifecycleManager
                LifecycleManager.a(task)
            }

            2 -> {
                val task = entity as TaskCompletionSource<*>
                Task.Companion.g(task)
            }

            3 -> {
                val owner = entity as com.ironsource.lifecycle.b_2
                com.ironsource.lifecycle.b_2.b(owner)
            }

            4 -> {
                val eventLogger = entity as EventLogger
                try {
                    try {
                        eventLogger.logger.info("Fetching global config....")

                        // Each flag is the inverse of the matching auto-event setting, so a
                        // disabled event is sent as true.
                        val guids: HashMap<String, Boolean> = HashMap()
                        guids["disableInstallApp"] = !eventLogger.eventSettings.isEnabled(AutoEvent.InstallApp)
                        guids["disableLaunchAPP"] = !eventLogger.eventSettings.isEnabled(AutoEvent.LaunchAPP)
                        guids["disable2Dretention"] = !eventLogger.eventSettings.isEnabled(AutoEvent.SecondDayRetention)

                        val response = ConfigRequests.getGlobalConfig(guids)


                        // A null response ends the run here, but the finally block below still
                        // runs.
                        if (response == null) {
                            eventLogger.logger.info("Opt out of initGlobalConfig because global config is null, api returns error")
                            return
                        }
                        // If the entry is missing or not an object, this cast throws and the
                        // generic catch handles it. A missing field makes the org.json getters
                        // below throw JSONException.
                        val globalConfig = response["business_sdk_config"] as JSONObject
                        val enable = globalConfig.getBoolean("enable_sdk")
                        val availableVersion = globalConfig.getString("available_version")
                        val domain = globalConfig.getString("domain")
                        // SdkState is written only after all three fields have been read. A
                        // malformed response therefore leaves the earlier values in place.
                        SdkState.enableSdk = enable
                        eventLogger.logger.debug("enable_sdk=$enable")
                        if (!enable) {
                            eventLogger.logger.info("Clear all events and stop timers because global switch is not turned on")
                            // Turning the SDK off clears pending events, but the version and
                            // domain are still stored and readiness is still set below.
                            EventLogger.clearAll()
                        }
                        SdkState.availableVersion = availableVersion
                        SdkState.domain = domain
                        eventLogger.logger.debug("available_version=$availableVersion")
                        // Readiness is set last, after every other SdkState field has been
                        // written.
                        SdkState.globalConfigReady.set(true)
                    } catch (e: JSONException) {
                        e.printStackTrace()
                        eventLogger.logger.error("Errors happened during initGlobalConfig because the structure of api result is not correct")
                    } catch (e: Exception) {
                        eventLogger.logger.error("Errors occurred during initGlobalConfig because of " + e.message)
                        e.printStackTrace()
                    }
                } finally {
                    // Runs after success, error and early return alike. onConfigLoaded is called
                    // only while configApplied is false, and the flag is set first so that later
                    // runs skip the call.
                    if (SdkState.isReady() && !SdkState.configApplied) {
                        SdkState.configApplied = true
                        eventLogger.onConfigLoaded()
                    }
                }
            }

            else -> {
                // Covers every code above 4 and every negative code.
                val act = entity as InputActivity
                act.binding.secondaryPanel.trailingIcon.setImageResource(R.drawable.usual_ic_add)
            }
        }

    }
}
