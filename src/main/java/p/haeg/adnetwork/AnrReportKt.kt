/*
 * Sorts thread dumps into SDK or app ANR reports and schedules ANR monitoring. A dump is reported
 * only when the thread state before the first ")" is not runnable. The report is prefixed with the
 * current ad references. Monitoring starts only for a foreground app with a context, using a
 * different mechanism before API 30.
 */
package p.haeg.adnetwork

import android.os.Build
import com.mibefen.sdk.engine.MibeFen
import com.mibefen.sdk.engine.lifecycle.ForegroundActivityManager

fun reportAnr(data: String, tag: String = "ANR") =
    processAnrStack(data, tag)

private fun processAnrStack(data: String, tag: String) {
    // With limit 2, only the first ")" splits, so the header stays in part 0 and the whole stack
    // in part 1.
    val splitData = data.split(")", limit = 2)
    // Only report when the main thread was not simply running
    if (splitData.size > 1 && !(splitData[0].contains("state = RUNNABLE")
                || splitData[0].contains("tid=1 Runnable"))
    ) {
        val state = MibeFenState.instance
        // Mediated setups prepend the direct mediation ad references, others the general ad
        // references, with a blank line before the dump.
        val newData = if (state.getMediationState().isMediationIntegrated()) {
            "${state.getMediationState().directMediationAdReferences}\n\n$data"
        } else {
            "${state.getAdReferences()}\n\n$data"
        }
        when {
            // A stack naming p.haeg.w or com.mibefen is counted as an SDK ANR; anything else
            // counts as an app ANR.
            splitData[1].contains("p.haeg.w") || splitData[1].contains("com.mibefen") -> {
                AdReporter.reportEvent(source = AnrSource.SDK_ANR, tag = tag, data = newData)
            }
            else -> {
                AdReporter.reportEvent(source = AnrSource.APP_ANR, tag = tag, data = newData)
            }
        }
    }
}

/**
 * Any exception during setup is logged and swallowed, so the caller never sees it.
 */
fun scheduleAnrMonitoring(taskDispatcher: en.h0_2) {
    try {
        MibeFen.getContext()?.takeIf {
            ForegroundActivityManager.isApplicationInForeground()
        }?.let {
            when {
                // The ForegroundTaskScheduler path needs API 30 (R) or higher; older devices take
                // the else branch.
                Build.VERSION.SDK_INT >= Build.VERSION_CODES.R -> {
                    ForegroundTaskScheduler.instance.schedule(
                        context = it,
                        taskActionDispatcher = taskDispatcher,
                        onStackTrace = { data, tag -> reportAnr(data, tag) }
                    )
                }
                else -> {
                    ComposeFallback.install(androidx.compose.material.b_2())
                }
            }
        }
    } catch (e: Exception) {
        SdkLogger.logException(e)
    }

}

fun reportThrowable(error: ErrorWrapper) {
    // A wrapper with no cause reports nothing. Otherwise the stack trace passes through the same
    // state filter with the default "ANR" tag.
    error.cause?.let { cause ->
        cause.stackTraceToString()?.let { stackTrace ->
            reportAnr(stackTrace)
        }
    }
}
