/*
 * The scan tab: a CameraX preview whose frames go to text recognition, with the recognized line
 * boxes drawn over it by TextOverlayView, a capture button that opens the detected-text screen with
 * the newest recognized text, a torch toggle, and a gallery button that recognizes the text of a
 * picked photo (PhotoOcrResultHandler) and offers it in a bottom sheet.
 */
package com.alvolor.all.languages.translator.free.voice.translation.activities.main.ui.scan

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.BitmapFactory
import android.os.Bundle
import android.provider.MediaStore
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.annotation.OptIn
import androidx.camera.core.Camera
import androidx.camera.core.CameraControl
import androidx.camera.core.CameraSelector
import androidx.camera.core.ExperimentalGetImage
import androidx.camera.core.ImageAnalysis
import androidx.camera.core.ImageCapture
import androidx.camera.core.ImageProxy
import androidx.camera.core.Preview
import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.camera.view.PreviewView
import androidx.core.content.ContextCompat
import androidx.camera.core.processing.k
import androidx.fragment.app.Fragment
import app.media.event.i
import com.alvolor.all.languages.translator.free.voice.translation.R
import com.google.android.material.bottomsheet.BottomSheetDialog
import imaging.ImageSize
import scan.OcrResultHandler
import scan.PhotoOcrResultHandler
import textoptions.TextOptions
import textrecognition.TextRecognizers
import vision.VisionImage
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

/**
 * Frames reach analyze on cameraExecutor's single thread, while recognizePhoto sets isCapturing on
 * the main thread. Capture stays disabled until startCamera has bound the use cases.
 */
class ScanFragment : Fragment() {
    var cameraProvider: ProcessCameraProvider? = null
    var cameraControl: CameraControl? = null
    var imageCapture: ImageCapture? = null
    lateinit var cameraExecutor: ExecutorService
    lateinit var previewView: PreviewView
    lateinit var textOverlay: TextOverlayView
    lateinit var selectedImageView: ImageView
    lateinit var rl_camera_ocr_view: RelativeLayout
    lateinit var rl_photo_processing_view: RelativeLayout
    lateinit var btnCapture: Button
    /**
     * Replaced by every frame that arrives, including the frames that are closed unread.
     */
    var latestImage: ImageProxy? = null
    var lastDetectedText: String = ""
    /**
     * While true, analyze closes each frame without recognizing it. recognizePhoto sets it before
     * the photo's recognition starts.
     */
    var isCapturing = false
    /**
     * Flips only when a camera is bound, so it matches the last torch request sent.
     */
    var isTorchOn = false
    /**
     * Makes sure onResume launches the permission prompt at most once for each fragment instance.
     */
    var cameraAsked = false

    /**
     * Registered as a property so registration happens while the fragment is constructed, before
     * it is created. Only an OK result that carries a URI reaches recognizePhoto.
     */
    val galleryLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            if (result.resultCode == Activity.RESULT_OK && result.data?.data != null) {
                recognizePhoto(result)
            }
        }

    /**
     * If permission is denied, the camera never starts and capture stays disabled.
     */
    private val cameraPermissionLauncher: ActivityResultLauncher<String> =
        registerForActivityResult(ActivityResultContracts.RequestPermission()) { granted ->
            if (granted) startCamera()
        }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val root = inflater.inflate(R.layout.fragment_scan, container, false)
        previewView = root.findViewById(R.id.previewView)
        textOverlay = root.findViewById(R.id.textOverlay)
        selectedImageView = root.findViewById(R.id.selectedImageView)
        rl_camera_ocr_view = root.findViewById(R.id.rl_camera_ocr_view)
        rl_photo_processing_view = root.findViewById(R.id.rl_photo_processing_view)
        btnCapture = root.findViewById(R.id.btnCapture)
        // The single thread analyzes frames one at a time. onDestroyView shuts it down, and a new
        // view makes a new executor.
        cameraExecutor = Executors.newSingleThreadExecutor()

        // Capture stays off until the camera is bound.
        btnCapture.isEnabled = false
        // The newest detection is read at click time (kind 6 of the merged runnable k).
        btnCapture.setOnClickListener { k(this, 6).run() }
        root.findViewById<View>(R.id.btnTorch).setOnClickListener {
            // Before a camera is bound, cameraControl is null, so the tap changes nothing.
            cameraControl?.let {
                isTorchOn = !isTorchOn
                it.enableTorch(isTorchOn)
            }
        }
        root.findViewById<View>(R.id.btnGallery).setOnClickListener {
            // Picks from the shared image store, limited to image MIME types.
            val pick = Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI)
            pick.type = "image/*"
            galleryLauncher.launch(pick)
        }
        root.findViewById<View>(R.id.btnBackToCamera).setOnClickListener {
            // Returns to the live preview and empties the overlay's boxes. invalidate redraws it
            // blank.
            rl_photo_processing_view.visibility = View.GONE
            rl_camera_ocr_view.visibility = View.VISIBLE
            selectedImageView.visibility = View.GONE
            previewView.visibility = View.VISIBLE
            textOverlay.rects.clear()
            textOverlay.invalidate()
        }

        // The camera starts only with the permission; onResume asks for it.
        if (hasCameraPermission()) startCamera()
        return root
    }

    fun hasCameraPermission() = ContextCompat.checkSelfPermission(requireContext(), Manifest.permission.CAMERA) ==
        PackageManager.PERMISSION_GRANTED

    /**
     * The permission is asked for once, when the page is first shown: the main screen's pager makes
     * this page at its start, with its own notification prompt out, and one request runs at a time.
     */
    override fun onResume() {
        super.onResume()
        if (!cameraAsked && !hasCameraPermission()) {
            cameraAsked = true
            cameraPermissionLauncher.launch(Manifest.permission.CAMERA)
        }
    }

    fun startCamera() {
        // The provider arrives as a future, and its listener runs on the main executor.
        val future = ProcessCameraProvider.getInstance(requireContext())
        future.addListener({
            try {
                // If the fragment is no longer attached when the future completes, nothing is
                // bound.
                if (isAdded) {
                    cameraProvider = future.get()
                    val preview = Preview.Builder().build().also {
                        it.setSurfaceProvider(previewView.surfaceProvider)
                    }
                    val capture = ImageCapture.Builder()
                        .setCaptureMode(ImageCapture.CAPTURE_MODE_MINIMIZE_LATENCY)
                        .build()
                    imageCapture = capture
                    // Frames that arrive while the analyzer is busy are dropped, and only the
                    // newest one waits.
                    val imageAnalysis = ImageAnalysis.Builder()
                        .setBackpressureStrategy(ImageAnalysis.STRATEGY_KEEP_ONLY_LATEST)
                        .build()
                        .also { it.setAnalyzer(cameraExecutor) { proxy -> analyze(proxy) } }
                    // Earlier bindings are cleared first, so a second call replaces the use cases
                    // instead of adding to them.
                    cameraProvider?.unbindAll()
                    // The camera is bound to this fragment's lifecycle, so it pauses and resumes
                    // with it.
                    val camera: Camera? = cameraProvider?.bindToLifecycle(
                        this, CameraSelector.DEFAULT_BACK_CAMERA, preview, capture, imageAnalysis
                    )
                    if (camera != null) cameraControl = camera.cameraControl
                    // Capture is enabled only once binding has returned, and this is skipped if
                    // there is no activity.
                    activity?.runOnUiThread { btnCapture.isEnabled = true }
                    Log.d("ScanFragment", "Camera started successfully")
                }
            } catch (e: Exception) {
                // Any failure here is only logged, and capture stays disabled.
                Log.e("ScanFragment", "Error starting camera: ${e.message}")
            }
        }, ContextCompat.getMainExecutor(requireContext()))
    }

    /** Each frame is recognized and then closed, success or failure. */
    @OptIn(ExperimentalGetImage::class)
    fun analyze(imageProxy: ImageProxy) {
        latestImage = imageProxy
        val mediaImage = imageProxy.image
        // ImageAnalysis delivers no new frame until the current one is closed, so skipped frames
        // must be closed here.
        if (isCapturing || mediaImage == null) {
            imageProxy.close()
            return
        }
        // The frame's rotation is passed along so the text is recognized upright.
        val image = VisionImage.fromMediaImage(mediaImage, imageProxy.imageInfo.rotationDegrees)
        val handler = OcrResultHandler(this, imageProxy, mediaImage)
        // Recognition is asynchronous, so the proxy stays open until the task completes.
        TextRecognizers.getClient(TextOptions.DEFAULT).process(image)
            .addOnSuccessListener { result -> handler.invoke(result) }
            .addOnCompleteListener { imageProxy.close() }
    }

    /** Decodes the picked photo, recognizes its text and hands the result to PhotoOcrResultHandler. */
    fun recognizePhoto(result: ActivityResult) {
        // The launcher callback only calls this with a non-null URI.
        val uri = result.data!!.data!!
        val bitmap = requireContext().contentResolver.openInputStream(uri).use {
            BitmapFactory.decodeStream(it)
        } ?: return
        // The size comes from the decoded bitmap. For example, a 4000×3000 photo gives
        // ImageSize(4000, 3000).
        val size = ImageSize(bitmap.width, bitmap.height)
        // Live frames are dropped until the photo's recognition ends, so none lands in between.
        isCapturing = true
        // Rotation 0 is used: the bitmap is read as it was decoded.
        TextRecognizers.getClient(TextOptions.DEFAULT).process(VisionImage.fromBitmap(bitmap, 0))
            .addOnSuccessListener { PhotoOcrResultHandler(this, size, result).invoke(it) }
            .addOnFailureListener { Log.e("ScanFragment", "Text recognition failed: ${it.message}") }
            .addOnCompleteListener(i(this, 3))
    }

    /** Offers the recognized text with a button that opens the detected-text screen. */
    fun showBottomSheet(text: String) {
        // Recognition can finish after the fragment has left, and then no sheet is shown.
        if (!isAdded) return
        val dialog = BottomSheetDialog(requireContext())
        val sheet = layoutInflater.inflate(R.layout.bottom_sheet_detected_text, null, false)
        val textView = sheet.findViewById<TextView>(R.id.tvDetectedText)
        // Blank text shows the no-text message, and the translate button is disabled to match.
        textView.text = if (text.isBlank()) getString(R.string.no_text_found) else text
        val translate = sheet.findViewById<View>(R.id.btnTranslate)
        translate.isEnabled = text.isNotBlank()
        translate.setOnClickListener {
            // The sheet is dismissed before the detected-text screen opens.
            dialog.dismiss()
            startActivity(DetectedTextActivity.newIntent(requireContext(), text))
        }
        dialog.setContentView(sheet)
        dialog.show()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The executor stops with the view, and frames still queued are not started.
        cameraExecutor.shutdown()
    }
}
