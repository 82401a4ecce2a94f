/*
 * Completion listener of the splash screen's remote config fetch. On success it stores the TEST4
 * flow type in my_av_shared_pref/key_flow_type and runs the in-app update check.
 */
package app.media.event

import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.alvolor.all.languages.translator.free.voice.translation.activities.SplashActivity
import flow.FlowType

class i(
    @JvmField val b: Any,
    @JvmField val a: Int
) : OnCompleteListener<Boolean> {

    override fun onComplete(task: Task<Boolean>) {
        val activity = b as SplashActivity
        // A failed task stores nothing and skips the update check.
        if (task.isSuccessful) {
            val flowType: FlowType = FlowType.TEST4
            val prefs = activity.getSharedPreferences("my_av_shared_pref", 0)
            // The enum's name is stored so it can be read back by name, and apply writes
            // in the background before the update check starts.
            prefs.edit().putString("key_flow_type", flowType.name).apply()
            activity.checkForAppUpdate()
        }
    }
}
