/*
 * Reacts to an age mode update in one of two ways. If MyApp.consentConfig holds a pending mode
 * code, it may show an error dialog. Otherwise it compares the previous mode s with the new mode,
 * starts app tracking and posts a UI task to the current activity. Both consentConfig and
 * app.currentActivity must be non-null when it runs.
 */
package app.integration

import androidx.activity.DispatchRunnable2
import androidx.camera.core.impl.utils.futures.g
import prilator.AgeControlManager
import prilator.AgeDialogs
import com.applovin.impl.ib_2
import com.alvolor.all.languages.translator.free.voice.translation.MyApp

class StateChangeHandler(
    private val request : Int,
    private val app: MyApp,
    private val s: AgeControlManager.AgeMode?,
    private val newMode : Int,
) : (AgeControlManager.AgeMode?) -> Unit {
    override fun invoke(it: AgeControlManager.AgeMode?) {

        // -11 marks an unset mode value
        val code = if (MyApp.consentConfig!!.pendingModeValue != null) MyApp.consentConfig!!.pendingModeValue!! else -11

        when {
            code != -11-> {
                // The error dialog appears when request is -11 or differs from the pending code,
                // so a pending code equal to request shows nothing.
                if (request == -11 || code != request ) {
                    val pendingIndex = MyApp.consentConfig!!.pendingModeIndex

                    AgeDialogs.showErrorDialog(
                        app.currentActivity!!,
                        code,
                        DialogClickListener()
                    )
                }
            }
            else -> {
                // This is a reference comparison, so only a different mode instance counts as a
                // change.
                if (s !== it) {
                    app.initAppTracking()
                    // The branches are checked in order: leaving BlockedMode wins over entering
                    // BlockedMode, which wins over entering MinorMode, and any other change posts
                    // nothing.
                    when {
                        s is AgeControlManager.AgeMode.BlockedMode -> {
                            app.currentActivity!!.runOnUiThread(g(app, 3))
                        }

                        it is AgeControlManager.AgeMode.BlockedMode -> {
                            app.currentActivity!!.runOnUiThread(DispatchRunnable2(app, 3))
                        }

                        it is AgeControlManager.AgeMode.MinorMode -> {
                            app.currentActivity!!.runOnUiThread(ib_2(app, 5))
                        }
                    }
                }else{
                    // When the mode is unchanged, only MinorMode schedules a refresh, and that
                    // refresh carries newMode.
                    if (s is AgeControlManager.AgeMode.MinorMode) {
                        app.currentActivity!!.runOnUiThread(ActivityRefreshTask(app, newMode))

                    }
                }
            }
        }
    }
}
