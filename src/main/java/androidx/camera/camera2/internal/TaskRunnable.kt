/*
 * Runnable that runs one deferred call chosen by an action code. run casts entity to the type that
 * code expects and then calls a static helper or a member on it. Codes 0 to 4 map to fixed types.
 * Any other code treats entity as InputActivity and sets the leading icon of its primary panel to
 * the add drawable.
 */
package androidx.camera.camera2.internal

import androidx.camera.core.processing.concurrent.DualSurfaceProcessorNode
import androidx.camera.video.internal.encoder.EncoderImpl
import com.alvolor.all.languages.translator.free.voice.translation.R
import com.alvolor.all.languages.translator.free.voice.translation.activities.inputScreen.InputActivity
import videoplayer.AdVideoPlayer

class TaskRunnable(@JvmField val entity: Any, @JvmField val action: Int) : Runnable {
    override fun run() {
        when (action) {
            0 -> {
                // A mismatched entity throws ClassCastException here, before any call is made.
                val task = entity as VideoUsageControl
                VideoUsageControl.b(task)

            }

            1 -> {
                val task = entity as DualSurfaceProcessorNode
                DualSurfaceProcessorNode.a(task)
            }

            2 -> {
                val task = entity as EncoderImpl
                EncoderImpl.b(task)
            }

            3 -> {
                val owner = entity as com.ironsource.lifecycle.b_2
                com.ironsource.lifecycle.b_2.a(owner)
            }

            4 -> {
                val task = entity as AdVideoPlayer
                task.refresh()
            }

            else -> {
                val act = entity as InputActivity
                // Covers every code above 4 and every negative code.
                act.binding.primaryPanel.leadingIcon.setImageResource(R.drawable.usual_ic_add)
            }
        }
    }


}
