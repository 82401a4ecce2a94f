/*
 * Counts rapid taps using the tap count, last tap time and delayed runnable stored on
 * MainActivity, so each click reads and updates them in place. Once enough taps arrive close
 * together, it reads a remote config flag and may request the Firebase installation id. Each tap
 * cancels the pending layoutRunnable. The runnable is reposted only while the count stays below
 * retryLimit, so a burst that reaches the limit never runs it.
 */
package app.main.listeners

import android.util.Log
import android.view.View
import app.firebasehelpers.InstallIdCompleteListener
import app.firebasehelpers.instance
import com.google.android.gms.common.internal.Preconditions
import com.google.android.gms.tasks.Tasks
import com.google.firebase.FirebaseApp
import com.google.firebase.installations.FirebaseInstallations
import com.google.firebase.installations.FirebaseInstallationsApi
import com.alvolor.all.languages.translator.free.voice.translation.activities.main.MainActivity
import remoteconfig.ConfigSettings
import remoteconfig.FetchCallable
import remoteconfig.RemoteConfig

class TapCounterClickListener(private val activity: MainActivity) : View.OnClickListener {
    override fun onClick(v: View) {
        val currentTime = System.currentTimeMillis()

        // Reset retryCount if the gap between taps exceeds delayMillis
        if (currentTime - activity.lastEventTime > activity.delayMillis) {
            activity.retryCount = 0
        }

        // Example: with delayMillis 500, taps at 0, 300 and 700 ms count 1, 2 and 3. A tap at 1300
        // ms is 600 ms after the last one, so the count resets and that tap counts as 1.
        activity.retryCount++
        Log.d("MainUnpaidFragment", "Tap count: " + activity.retryCount)

        activity.lastEventTime = currentTime

        activity.mainHandler.removeCallbacks(activity.layoutRunnable)

        // Reaching the limit resets the count, so the next burst starts again from zero.
        if (activity.retryCount >= activity.retryLimit) {
            activity.retryCount = 0

            // An existing shared instance is activated and reused. Otherwise a new one gets a zero
            // minimum fetch interval and is then fetched and activated.
            val remoteConfig = if (instance != null) {
                instance!!.activate()
                instance
            } else {
                val configRes = RemoteConfig.getInstance()

                val builder = ConfigSettings.ConfigSettingsBuilder()
                builder.setMinimumFetchInterval(0L)
                val settings = ConfigSettings(builder)

                // Apply the settings on the config's own executor
                val fetchCallable =
                    FetchCallable(configRes, settings)
                Tasks.call(configRes.executor, fetchCallable)

                configRes.fetch()
                configRes.activate()
                configRes
            }

            // The id lookup is a Task; InstallIdLogger receives its result through
            // InstallIdCompleteListener once the task completes.
            if (remoteConfig!!.getString("GPS244_show_fb_install_id") == "true") {
                val continuation = InstallIdLogger(activity)

                val app = FirebaseApp.getInstance()

                Preconditions.checkArgument(
                    app != null,
                    "Null is not a valid value of FirebaseApp."
                )
                val component =
                    app.get(FirebaseInstallationsApi::class.java) as FirebaseInstallations
                val task = component.id
                task.addOnCompleteListener(InstallIdCompleteListener(continuation))
            }
        } else {
            // Below the limit, layoutRunnable is rescheduled delayMillis after this tap, so it
            // runs only once taps stop for that long.
            activity.mainHandler.postDelayed(activity.layoutRunnable, activity.delayMillis)
        }
    }
}
