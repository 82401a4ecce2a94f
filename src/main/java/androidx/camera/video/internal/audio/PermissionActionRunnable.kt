/*
 * Routes a deferred call on one target to an action chosen by kind; kind 2 starts a scan
 * fragment's camera only when the camera permission is already granted.
 */
package androidx.camera.video.internal.audio

import android.Manifest
import android.content.pm.PackageManager
import androidx.core.content.ContextCompat
import com.appsflyer.internal.AFa1tSDK
import com.inmobi.media.O1
import com.alvolor.all.languages.translator.free.voice.translation.activities.main.ui.scan.ScanFragment

// Runs one of several deferred actions on [target], selected by [kind].
class PermissionActionRunnable(@JvmField val target: Any, @JvmField val kind: Int) : Runnable {

    override fun run() {
        when (kind) {
            0 -> BufferedAudioStream.f(target as BufferedAudioStream)
            1 -> AFa1tSDK.f(target as AFa1tSDK)
            // The permission is only checked, never requested, so without CAMERA nothing happens;
            // requireContext throws if the fragment is detached.
            2 -> if (ContextCompat.checkSelfPermission(
                    (target as ScanFragment).requireContext(),
                    Manifest.permission.CAMERA
                ) == PackageManager.PERMISSION_GRANTED
            ) {
                target.startCamera()
            }

            else -> O1.d(target as O1)
        }
    }
}
