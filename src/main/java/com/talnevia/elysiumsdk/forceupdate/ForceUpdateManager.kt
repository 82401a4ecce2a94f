/*
 * Gates the host app behind a forced update. Each check call launches a coroutine that polls the
 * config provider until it returns a config or the timeout passes, then asks ForceUpdateChecker
 * whether this install must update. If so, it shows ForceUpdateDialog with the store page, once per
 * screen. The stored job is cancelled by every check or cancel call, so at most one wait runs at a
 * time.
 */
package com.talnevia.elysiumsdk.forceupdate

import android.app.Activity
import android.util.Log
import com.talnevia.elysiumsdk.IntegrationSDK
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import java.util.Collections
import java.util.WeakHashMap

/**
 * Force-update gate. Callers invoke [check] with a host activity and scope.
 *
 * Fetch-wait policy:
 * - If config is already available, processing is immediate.
 * - If config is not available yet, this waits up to [configTimeoutMs],
 *   checking every [configPollIntervalMs].
 * - Unavailable config skips the forced update.
 */
class ForceUpdateManager(
    private val configTimeoutMs: Long = DEFAULT_CONFIG_TIMEOUT_MS,
    private val configPollIntervalMs: Long = DEFAULT_CONFIG_POLL_INTERVAL_MS,
    // Reads the force-update fields from the SDK; null while no minimum version is set.
    val configProvider: () -> ForceUpdateConfig? = {
        val min = IntegrationSDK.getMinimumAppVersion()
        if (min != null && !min.isBlank()) {
            // Built only when the minimum version is non-blank; the date and store page are passed
            // on exactly as read from IntegrationSDK.
            ForceUpdateConfig(
                minimumAppVersion = min,
                forceUpdateDate = IntegrationSDK.getForceUpdateDate(),
                storePage = IntegrationSDK.getStorePage(),
            )
        } else {
            null
        }
    },
) {

    private var job: Job? = null

    /** The screens that show the dialog: a screen resumed again keeps its one dialog. */
    private val dialogShown = Collections.newSetFromMap(WeakHashMap<Activity, Boolean>())

    /**
     * Cancels any previous check and starts a new one.
     *
     * @param activity the host Activity used to show the dialog.
     * @param scope    coroutine scope in which the wait and check run.
     */
    fun check(activity: Activity, scope: CoroutineScope) {
        // Cancelling first stops an earlier wait that is still polling from showing a second
        // dialog once its config arrives.
        job?.cancel()
        job = scope.launch {
            val config = awaitConfig() ?: run {
                Log.d(TAG, "check() Talnevia config unavailable, skipping")
                return@launch
            }
            if (!ForceUpdateChecker.isForcedUpdateRequired(
                    activity,
                    config.minimumAppVersion,
                    config.forceUpdateDate,
                )
            ) return@launch

            // The wait can last up to the timeout, so the activity may have closed in the
            // meantime; in that case no dialog is shown.
            if (!activity.isFinishing && !activity.isDestroyed && dialogShown.add(activity)) {
                Log.i(
                    TAG,
                    "check() forcing update [min=${config.minimumAppVersion}, date=${config.forceUpdateDate}]",
                )
                ForceUpdateDialog.show(activity, config.storePage)
            }
        }
    }

    /** Stop any in-flight wait without showing the dialog. */
    fun cancel() {
        job?.cancel()
        job = null
    }

    private suspend fun awaitConfig(): ForceUpdateConfig? {
        var waited = 0L
        var config = configProvider()
        // With the defaults, polling every 500 ms stops once waited reaches 15000, giving at most
        // 30 delays and 31 provider reads. If the interval does not divide the timeout, the last
        // delay overshoots: a 4000 timeout with a 1500 interval waits 4500.
        while (config == null && waited < configTimeoutMs) {
            delay(configPollIntervalMs)
            // Only the requested delays are counted, not the time spent inside the provider call.
            waited += configPollIntervalMs
            config = configProvider()
        }
        return config
    }

    companion object {
        private const val TAG = "ForceUpdateManager"
        const val DEFAULT_CONFIG_TIMEOUT_MS = 15_000L
        const val DEFAULT_CONFIG_POLL_INTERVAL_MS = 500L
    }
}
