/*
 * Completion listener split by the index a: index 3 clears the scan screen's capturing flag when
 * a picked photo's recognition ends; any other index is the splash screen's remote config fetch,
 * which on success stores the TEST4 flow type in my_av_shared_pref/key_flow_type and runs the
 * in-app update check.
 */
package app.media.event

import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.alvolor.all.languages.translator.free.voice.translation.activities.SplashActivity
import com.alvolor.all.languages.translator.free.voice.translation.activities.main.ui.scan.ScanFragment
import flow.FlowType

class i<T>(
    @JvmField val b: Any,
    @JvmField val a: Int
) : OnCompleteListener<T> {

    // Index 3 ends a scan capture; any other index stores the flow type after a successful task.
    override fun onComplete(task: Task<T>) {
        when (a){
            3 -> {
                val fragment = b as ScanFragment
                // The capturing flag is cleared whether or not the task succeeded.
                fragment.isCapturing = false
            }
            else -> {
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
    }
}
