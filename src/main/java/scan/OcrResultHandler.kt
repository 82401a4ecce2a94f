/*
 * Handles live camera OCR results. It stores the recognized text on the fragment and collects the
 * bounding box of every line. It then passes the boxes to the overlay along with the upright frame
 * size they refer to, and redraws the overlay.
 */
package scan

import android.graphics.RectF
import android.media.Image
import androidx.camera.core.ImageProxy
import com.alvolor.all.languages.translator.free.voice.translation.activities.main.ui.scan.ScanFragment
import vision.VisionText

class OcrResultHandler(
    private val fragment: ScanFragment,
    private val imageProxy: ImageProxy,
    private val image: Image
) : (VisionText) -> Unit {
    override fun invoke(visionText: VisionText) {
        fragment.lastDetectedText = visionText.text

        val boundingBoxes: MutableList<RectF> = ArrayList<RectF>()
        for (block in visionText.textBlocks) {
            for (line in block.lines) {
                boundingBoxes.add(RectF(line.boundingBox))
            }
        }

        val rotationDegrees = imageProxy.imageInfo.rotationDegrees
        val width: Int
        val height: Int
        // At 90 or 270 degrees the frame is sideways, so width and height swap; for example, a
        // 640x480 image becomes 480x640.
        if (rotationDegrees == 90 || rotationDegrees == 270) {
            width = image.height
            height = image.width
        } else {
            width = image.width
            height = image.height
        }

        val overlay = fragment.textOverlay
        overlay.rects.clear()
        overlay.rects.addAll(boundingBoxes)
        overlay.sourceWidth = width
        overlay.sourceHeight = height
        overlay.invalidate()
    }
}
