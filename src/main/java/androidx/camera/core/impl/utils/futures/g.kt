/*
 * Restarts the launch screen. It either rebuilds a visible SplashActivity or starts a new one on a
 * cleared task, so after it runs the splash screen is always the foreground entry point.
 */
package androidx.camera.core.impl.utils.futures

import android.content.Intent

import com.alvolor.all.languages.translator.free.voice.translation.MyApp
import com.alvolor.all.languages.translator.free.voice.translation.activities.SplashActivity

class g(@JvmField val b: Any, @JvmField val a: Int) : Runnable {
    override fun run() {
        val app = b as MyApp
        // The app's record of its current activity decides which branch runs.
        val currentActivity = app.currentActivity
        // Restart the splash screen, either in place or as a fresh task
        if (currentActivity is SplashActivity) {
            // recreate keeps the existing splash instance's task and only rebuilds it,
            // which avoids stacking a second splash.
            currentActivity.recreate()
        } else {
            // The activity is started from the application object rather than an activity,
            // and Android requires NEW_TASK for that.
            val intent = Intent(app.currentActivity, SplashActivity::class.java)
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            // Combined with NEW_TASK, CLEAR_TASK drops every activity already in the task,
            // so the new splash is the only one left.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
            app.startActivity(intent)
        }
    }
}
