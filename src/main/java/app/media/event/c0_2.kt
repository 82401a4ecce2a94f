/*
 * Wraps one stored target and an index in a Runnable. When run, the index picks which action is
 * performed on the target, and each branch casts the target to the type that action needs.
 */
package app.media.event

import androidx.camera.core.processing.SurfaceEdge
import androidx.camera.video.internal.audio.BufferedAudioStream

import com.appsflyer.internal.AFa1tSDK
import com.inmobi.media.O1
import com.inmobi.media.c_2
import com.inmobi.media.g0_2
import com.alvolor.all.languages.translator.free.voice.translation.activities.main.ui.scan.ScanFragment

/**
 * If b does not have the type the index expects, run throws ClassCastException.
 */
class c0_2(
    @JvmField val b: Any,
    @JvmField val a: Int
) : Runnable {

    // Picks the action on the target by the index given at construction.
    override fun run() {
        when (a) {
            0 -> (b as Preview).notifyReset()
            1 -> SurfaceEdge.a(b as SurfaceEdge)
            2 -> BufferedAudioStream.c(b as BufferedAudioStream)
            3 -> AFa1tSDK.a(b as AFa1tSDK)
            4 -> {
                val fragment = b as ScanFragment
                // Index 4 disables the capture button directly instead of calling a helper.
                fragment.btnCapture.isEnabled = false
            }
            // Index 5 goes to O1.e, and every other index outside 0 to 5 treats b as c_2.
            5 -> O1.e(b as O1)
            else -> g0_2.a(b as c_2)
        }
    }
}
