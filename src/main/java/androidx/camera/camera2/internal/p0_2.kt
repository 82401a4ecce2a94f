/*
 * Runs one of several unrelated actions on a single stored target, so one Runnable class can stand
 * in for several distinct tasks. The index given at construction picks the action, and each branch
 * casts the target to the type that action needs.
 */
package androidx.camera.camera2.internal

import android.hardware.camera2.CameraDevice

import androidx.compose.ui.text.input.TextInputServiceAndroid

import com.alvolor.all.languages.translator.free.voice.translation.activities.main.MainActivity
import com.unity3d.services.ads.operation.load.LoadModuleDecoratorTimeout
import com.unity3d.services.ads.operation.load.LoadOperationState

import io.bidmachine.rendering.ad.view.AdView

import p.haeg.w.`de_2$b`

import work.PendingWork

/**
 * The type of b_4 must match the index; a mismatch throws ClassCastException only when run is
 * called.
 */
class p0_2(
    @JvmField val b_4: Any,
    @JvmField val a: Int
) : Runnable {

    // Picks the action on the target by the index given at construction.
    override fun run() {
        when (a) {
            0 -> (b_4 as CameraDevice).close()
            1 -> TextInputServiceAndroid.a(b_4 as TextInputServiceAndroid)
            2 -> `de_2$b`.a(b_4 as `de_2$b`)
            3 -> LoadModuleDecoratorTimeout.a(b_4 as LoadOperationState)
            4 -> {
                val activity = b_4 as MainActivity
                // Index 4 only resets the retry count to 0 and calls nothing else.
                activity.retryCount = 0
            }
            // Any index outside 0 to 5, including a negative one, reaches the last branch and
            // treats the target as PendingWork.
            5 -> AdView.z(b_4 as AdView)
            else -> (b_4 as PendingWork).perform()
        }
    }
}
