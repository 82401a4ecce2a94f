/*
 * Runnable that carries a code and two untyped targets. run casts first and second to the pair of
 * types that code expects and makes a single call. Codes 0 to 5 forward to static helpers. Code 6
 * shows a finished translation on QuickTranslationActivity, and any other code reports decoder
 * stats as disabled through the renderer events' listener chain.
 */
package androidx.camera.camera2.internal

import android.view.Surface
import android.view.View
import androidx.camera.core.SurfaceRequest
import androidx.camera.core.impl.CameraCaptureCallback
import androidx.core.util.Consumer
import androidx.media3.exoplayer.audio.AudioRendererEventListener
import audiorenderer.RendererEvents
import com.inmobi.media.Ob
import com.alvolor.all.languages.translator.free.voice.translation.activities.clipboard.QuickTranslationActivity
import decoder.DecoderStats
import io.bidmachine.media3.common.util.BackgroundThreadStateHandler
import java.lang.ref.WeakReference
import p.haeg.adnetwork.an_2
import playerutil.Platform

class MultiTargetRunnable(
    @JvmField val which: Int,
    @JvmField val first: Any,
    @JvmField val second: Any,
) : Runnable {
    override fun run() {
        // The pairing of code and types is fixed. A target of the wrong type throws
        // ClassCastException before the call.
        when (which) {
            0 -> Camera2CameraControlImpl.e(first as Camera2CameraControlImpl, second as CameraCaptureCallback)
            1 -> SurfaceRequest.f(first as Consumer<Surface>, second as Surface)
            2 -> AudioRendererEventListener.EventDispatcher.j(
                first as AudioRendererEventListener.EventDispatcher,
                second as Exception
            )
            3 -> an_2.x(first as an_2, second as WeakReference<*>)
            4 -> BackgroundThreadStateHandler.a(first as BackgroundThreadStateHandler, second)
            5 -> Ob.b(first as Function1<*, *>, second as Ob)

            6 -> {
                val activity = first as QuickTranslationActivity
                // textToSpeak is stored first because the text view below is filled from that
                // field, not directly from second.
                activity.textToSpeak = second as String
                activity.binding.loadingView.setVisibility(View.GONE)
                activity.binding.translationText.setVisibility(View.VISIBLE)
                activity.binding.translationText.setText(activity.textToSpeak)
                activity.binding.resultActions.setVisibility(View.VISIBLE)
                // The pending flag is raised only after the loading view is hidden and the result
                // views are visible.
                activity.isSpeakingPending = true
            }

            else -> {
                val events = first as RendererEvents
                val stats = second as DecoderStats
                // Waits for pending updates of the stats before they are handed on
                synchronized(stats) {}
                val listener = events.listener
                val sdkInt = Platform.sdkInt
                // The stats reach the collector through listener.outer.collector, so events must
                // already hold a listener whose outer has a collector.
                listener.outer.collector.onDisabled(stats)
            }
        }
    }

}
