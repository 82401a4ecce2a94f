/*
 * Resumes an update flow that the app itself started earlier, using the update info from a check,
 * and ignores every other availability. The configured type string chooses flexible or immediate
 * options. The flow is launched through the shared manager in UpdateManagerHolder with the
 * caller's result launcher.
 */
package app.update

import android.content.IntentSender
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.IntentSenderRequest
import app.util.logDebug
import com.google.android.play.core.appupdate.AppUpdateInfo
import com.google.android.play.core.appupdate.AppUpdateOptions
import com.google.android.play.core.install.model.AppUpdateType
import com.google.android.play.core.install.model.UpdateAvailability

/**
 * Action for resuming update flow.
 */
internal class ResumeUpdateAction(
    private val updateType: String,
    private val onFailure: (() -> Unit)?,
    private val resultLauncher: ActivityResultLauncher<IntentSenderRequest>
) : (AppUpdateInfo) -> Unit {
    
    override fun invoke(appUpdateInfo: AppUpdateInfo) {
        if (appUpdateInfo.updateAvailability() == UpdateAvailability.DEVELOPER_TRIGGERED_UPDATE_IN_PROGRESS) {
            try {
                // Matching is case-sensitive: "force" maps to IMMEDIATE, "normal" starts no flow
                // at all, and any unknown string such as "Force" falls back to FLEXIBLE.
                val updateOptionsType = when (updateType) {
                    "flexible" -> AppUpdateType.FLEXIBLE
                    "immediate", "force" -> AppUpdateType.IMMEDIATE
                    "normal" -> null
                    else -> AppUpdateType.FLEXIBLE
                }
                
                if (updateOptionsType != null) {
                    // If the holder has no manager yet, the null check skips the flow silently and
                    // onFailure is not called.
                    UpdateManagerHolder.manager?.startUpdateFlowForResult(
                        appUpdateInfo,
                        resultLauncher,
                        AppUpdateOptions.newBuilder(updateOptionsType)
                            .setAllowAssetPackDeletion(true)
                            .build()
                    )
                }
            } catch (exception: IntentSender.SendIntentException) {
                exception.printStackTrace()
                logDebug("Error resuming update flow: ${exception.message}")
                // Only a send-intent failure reaches onFailure; any other exception propagates to
                // the caller.
                onFailure?.invoke()
            }
        }
    }
}
