/*
 * Handles OCR results for a picked photo. It records the text on the fragment and passes line
 * bounding boxes and the given image size to the overlay. It decodes the picked image into the
 * photo view, then opens the bottom sheet with the text after a delay. The activity result must
 * carry a data intent.
 */
package scan

import android.graphics.Bitmap
import android.graphics.ImageDecoder
import android.graphics.RectF
import android.os.Build
import android.os.Handler
import android.provider.MediaStore
import android.util.Log
import android.view.View
import androidx.activity.result.ActivityResult
import com.alvolor.all.languages.translator.free.voice.translation.activities.main.ui.scan.ScanFragment
import imaging.ImageSize
import vision.VisionText

class PhotoOcrResultHandler(
    private val fragment: ScanFragment,
    private val imageSize: ImageSize,
    private val result: ActivityResult
) : (VisionText) -> Unit {
    override fun invoke(visionText: VisionText) {
        Log.d(
            "ScanFragment",
            "Text recognition success - Raw text: '" + visionText.text + "'"
        )

        // Always set the detected text, even if empty
        if (visionText.text.isNotEmpty()) {
            fragment.lastDetectedText = visionText.text
        } else {
            Log.w("ScanFragment", "Text recognition returned empty text")
            fragment.lastDetectedText = ""
        }

        // Collect bounding boxes
        val boundingBoxes: MutableList<RectF> = ArrayList<RectF>()
        for (block in visionText.textBlocks) {
            for (line in block.lines) {
                boundingBoxes.add(RectF(line.boundingBox))
            }
        }

        // Unlike the camera handler, no rotation swap is applied; the caller's image size is used
        // as given.
        val width = imageSize.width
        val height = imageSize.height

        // Update overlay
        val overlay = fragment.textOverlay
        overlay.rects.clear()
        overlay.rects.addAll(boundingBoxes)
        overlay.sourceWidth = width
        overlay.sourceHeight = height
        overlay.invalidate()

        val imageUri = result.data!!.data
        if (imageUri != null) {
            try {
                val bitmap: Bitmap?
                if (Build.VERSION.SDK_INT >= 28) {
                    val source = ImageDecoder.createSource(
                        fragment.requireActivity().getContentResolver(),
                        imageUri
                    )
                    bitmap = ImageDecoder.decodeBitmap(source)
                } else {
                    bitmap = MediaStore.Images.Media.getBitmap(
                        fragment.requireActivity().getContentResolver(),
                        imageUri
                    )
                }

                // Switches from the camera view to the photo-processing view and shows the decoded
                // bitmap in place of the preview.
                fragment.rl_camera_ocr_view.visibility = View.GONE
                fragment.rl_photo_processing_view.visibility = View.VISIBLE
                fragment.previewView.visibility = View.GONE
                fragment.selectedImageView.visibility = View.VISIBLE
                fragment.selectedImageView.setImageBitmap(bitmap)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        val detectedLines: MutableList<String> = ArrayList<String>()
        for (line in visionText.text.split("\n")) {
            if (!line.isBlank()) {
                detectedLines.add(line)
            }
        }
        detectedLines.size

        // The bottom sheet opens 1500 milliseconds later and receives the full recognized text,
        // even when that text is empty.
        Handler().postDelayed({
            fragment.showBottomSheet(visionText.text)
        }, 1500)
    }
}
