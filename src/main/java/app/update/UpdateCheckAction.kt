/*
 * Reacts to the result of an update check. It logs the reported availability, priority, staleness
 * and version code, then does one of three things: offers a restart for an update that is already
 * downloaded, starts a Play update flow, or reports that nothing is available. The flow uses the
 * shared manager from UpdateManagerHolder and the caller's result launcher, so no flow starts
 * unless that manager is set first.
 */
package app.update

import android.content.IntentSender
import android.view.View
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.IntentSenderRequest
import app.util.logDebug
import com.google.android.play.core.appupdate.AppUpdateInfo
import com.google.android.play.core.appupdate.AppUpdateOptions
import com.google.android.play.core.install.model.AppUpdateType
import app.update.InstallStatus
import com.google.android.play.core.install.model.UpdateAvailability

/**
 * Success listener for update checks.
 */
internal class UpdateCheckAction(
    private val mode: Int,
    private val view: View?,
    private val updateType: String,
    private val onAvailable: ((AppUpdateInfo) -> Unit)?,
    private val onNotAvailable: (() -> Unit)?,
    private val resultLauncher: ActivityResultLauncher<IntentSenderRequest>,
    private val onFailure: (() -> Unit)?
) : (AppUpdateInfo) -> Unit {
    
    override fun invoke(appUpdateInfo: AppUpdateInfo) {
        logDebug("Update availability: ${appUpdateInfo.updateAvailability()}")
        logDebug("Update priority: ${appUpdateInfo.updatePriority()}")
        logDebug("Update staleness days: ${appUpdateInfo.clientVersionStalenessDays()}")
        logDebug("Update available version code: ${appUpdateInfo.availableVersionCode()}")
        
        // The downloaded check comes first and applies only in mode 2; in any other mode a
        // downloaded update falls through to the availability check below.
        if (appUpdateInfo.installStatus() == InstallStatus.DOWNLOADED && mode == 2) {
            // Without a view there is nothing to anchor the snackbar to, so nothing is shown; when
            // present, the DispatchAction of kind 0 later completes the update through the view's
            // context.
            if (view != null) {
                try {
                    SnackbarHelper.showRestartSnackbar(view, DispatchAction(view, 0))
                } catch (e: Exception) {
                    // Snackbar errors are ignored
                }
            }
        } else if (appUpdateInfo.updateAvailability() == UpdateAvailability.UPDATE_AVAILABLE) {
            // Uses the same case-sensitive mapping as ResumeUpdateAction: "normal" starts no flow,
            // and unknown strings default to FLEXIBLE.
            val updateOptionsType = when (updateType) {
                "flexible" -> AppUpdateType.FLEXIBLE
                "immediate", "force" -> AppUpdateType.IMMEDIATE
                "normal" -> null
                else -> AppUpdateType.FLEXIBLE
            }
            
            if (updateOptionsType != null) {
                try {
                    UpdateManagerHolder.manager?.startUpdateFlowForResult(
                        appUpdateInfo,
                        resultLauncher,
                        AppUpdateOptions.newBuilder(updateOptionsType)
                            .setAllowAssetPackDeletion(true)
                            .build()
                    )
                } catch (exception: IntentSender.SendIntentException) {
                    exception.printStackTrace()
                    logDebug("Error starting update flow: ${exception.message}")
                    onFailure?.invoke()
                }
            }
            
            // onAvailable runs after the flow attempt even when the type is "normal", or when the
            // launch failed and onFailure has already run.
            onAvailable?.invoke(appUpdateInfo)
        } else {
            onNotAvailable?.invoke()
        }
    }
}
