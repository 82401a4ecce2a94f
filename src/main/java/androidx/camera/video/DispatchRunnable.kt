/*
 * Bundles an integer selector with two arguments into a Runnable, so a deferred call can be handed
 * to anything that accepts a Runnable and later routed by the selector. The selector fixes how
 * both arguments are cast, so the creator must pass objects of the matching types or run throws
 * ClassCastException.
 */
package androidx.camera.video

import com.applovin.impl.adview.g
import com.applovin.impl.w1_2
import com.ironsource.adapters.mintegral.MintegralAdapter
import com.unity3d.services.ads.operation.show.ShowOperationState
import encoding.ElementEncoder
import io.bidmachine.media3.exoplayer.audio.AudioSink
import io.bidmachine.media3.exoplayer.audio.DefaultAudioSink
import storage.ConfigManager

// Runs one of several deferred actions, selected by [kind], on the given arguments.
class DispatchRunnable(
    @JvmField val kind: Int,
    @JvmField val first: Any,
    @JvmField val second: Any
) : Runnable {

    override fun run() {
        // Kinds 0 through 4 forward both arguments unchanged; any other value, negatives included,
        // falls to the cache-write branch.
        when (kind) {
            0 -> Recorder.g(first as Recorder, second as VideoOutput.SourceState)
            1 -> w1_2.d(first as g, second as Runnable)
            2 -> MintegralAdapter.a(first as String, second as MintegralAdapter)
            3 -> ShowOperationState.b(first as ShowOperationState, second as String)
            4 -> DefaultAudioSink.b(first as AudioSink.Listener, second as AudioSink.AudioTrackConfig)
            else -> {
                val element = second
                val cache = (first as ConfigManager).cache
                // Encode the element and append it only if encoding produced data.
                val s = ElementEncoder.encode(cache.serializer, element, cache.format)
                if (s != null) {
                    // Holding the cache's lock means two runs of this branch never write at the
                    // same time.
                    synchronized(cache) { cache.write(s) }
                }
            }
        }
    }
}
