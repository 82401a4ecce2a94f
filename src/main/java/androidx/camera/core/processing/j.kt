/*
 * Carries two payloads, b and c, plus a selector, so that a single Runnable can run one of five
 * two-argument actions later. Each case casts both payloads to the types it expects and passes
 * them on. The order of the forwarded arguments does not always follow b then c, so callers must
 * place each payload in the slot its case reads.
 */
package androidx.camera.core.processing

import android.graphics.Bitmap
import android.widget.ImageView

import androidx.camera.core.SurfaceOutput
import androidx.media3.common.Timeline
import androidx.media3.exoplayer.source.preload.PreloadMediaSource

import com.applovin.impl.sdk.utils.ImageViewUtils
import com.inmobi.media.N9
import com.inmobi.media.a9_2
import com.inmobi.media.d9_2
import com.alvolor.all.languages.translator.free.voice.translation.activities.main.ui.scan.DetectedTextActivity
import com.alvolor.all.languages.translator.free.voice.translation.activities.main.ui.scan.ScanFragment

/** Runs one of several deferred actions on [b] and [c]; [a] selects which. */
class j(
    @JvmField val a: Int,
    @JvmField val b: Any,
    @JvmField val c: Any,
) : Runnable {

    override fun run() {

        when (a) {

            0 -> {

                val processor = b as DefaultSurfaceProcessor
                val surfaceOutput = c as SurfaceOutput

                DefaultSurfaceProcessor.g(processor, surfaceOutput)

            }

            1 -> {

                val mediaSource = b as PreloadMediaSource
                val timeline = c as Timeline

                PreloadMediaSource.e(mediaSource, timeline)

            }

            2 -> {

                val imageView = b as ImageView
                val bitmap = c as Bitmap

                // The helper takes the bitmap first, so the arguments are swapped relative to how
                // the fields store them.
                ImageViewUtils.a(bitmap, imageView)

            }

            3 -> {

                val fragment = b as ScanFragment
                // The detected text is captured when the Runnable is built, unlike selector 6 in
                // k, which reads it from the fragment at run time.
                val capturedText = c as String

                val ctx = fragment.requireContext()

                // requireContext throws if the fragment is no longer attached when this runs.
                val intent = DetectedTextActivity.newIntent(ctx, capturedText)
                fragment.startActivity(intent)

            }

            else -> {

                // Selector 4 and any unmatched value expect an a9_2 in b and a d9_2 in c.
                val target = b as a9_2

                val data = c as d9_2

                N9.a(target, data)

            }

        }

    }


}
