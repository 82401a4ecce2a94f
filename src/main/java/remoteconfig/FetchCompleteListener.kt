/*
 * When the age gate's remote config fetch completes, successful or not, the values in force
 * (fetched or defaults) are handed on to resolve the age mode.
 */
package remoteconfig

import android.util.Log
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.google.firebase.remoteconfig.FirebaseRemoteConfig

class FetchCompleteListener(
    private val remoteConfig: FirebaseRemoteConfig,
    private val onFetched: (FirebaseRemoteConfig) -> Unit
) : OnCompleteListener<Boolean> {
    override fun onComplete(task: Task<Boolean>) {
        if (!task.isSuccessful) {
            Log.w("AgeControlManager", "Remote config fetch failed: ${task.exception?.message}")
        }
        onFetched(remoteConfig)
    }
}
