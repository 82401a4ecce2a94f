/*
 * Feeds CameraX frames to text recognition for ScanFragment. It also serves as an activity-result
 * callback and an analytics event, each of which casts entity to its own type. Each frame is first
 * recorded on the fragment. It is then either closed at once or kept open until its recognition
 * task completes, so every path closes the ImageProxy.
 */
package androidx.activity.result

import androidx.annotation.OptIn
import androidx.camera.core.ExperimentalGetImage
import androidx.camera.core.ImageAnalysis
import androidx.camera.core.ImageProxy
import com.alvolor.all.languages.translator.free.voice.translation.activities.main.ui.scan.ScanFragment
import io.bidmachine.media3.common.util.ListenerSet
import io.bidmachine.media3.exoplayer.analytics.AnalyticsListener
import io.bidmachine.media3.exoplayer.analytics.DefaultAnalyticsCollector
import scan.OcrResultHandler
import textoptions.TextOptions
import textrecognition.TextRecognizers
import vision.VisionImage

class ScanAnalyzer(@JvmField val entity: Any) : ActivityResultCallback<Any?>, ListenerSet.Event<Any?>,
    ImageAnalysis.Analyzer {
    @OptIn(ExperimentalGetImage::class)
    override fun analyze(imageProxy: ImageProxy) {
        val fragment = entity as ScanFragment

        fragment.latestImage = imageProxy
        // A frame must be closed before the analyzer receives the next one. While a capture runs,
        // frames are dropped at once instead of being recognised.
        if (fragment.isCapturing) {
            imageProxy.close()
            return
        }

        val mediaImage = imageProxy.image
        if (mediaImage != null) {
            // Passing the frame's rotation lets the recognizer read text in the upright
            // orientation.
            val image = VisionImage.fromMediaImage(
                mediaImage,
                imageProxy.imageInfo.rotationDegrees
            )

            // Use the scanner for recognition
            val task = TextRecognizers.getClient(TextOptions.DEFAULT).process(image)
            val handler = OcrResultHandler(fragment, imageProxy, mediaImage)
            // The proxy is closed in the complete listener, which fires after success and failure
            // alike. This keeps the frame open until the handler has received any result.
            task
                .addOnSuccessListener { result -> handler.invoke(result) }
                .addOnCompleteListener {
                    imageProxy.close()
                }
        } else {
            // Without a media image there is nothing to recognise, so the frame is released
            // straight away.
            imageProxy.close()
        }
    }

    override fun onActivityResult(result: Any?) {
        ActivityResultCallerKt.b(result, entity as Function1<*, *>)
    }

    override fun invoke(listener: Any?) {
        DefaultAnalyticsCollector.t0(entity as AnalyticsListener.EventTime, listener as AnalyticsListener)
    }
}
