/*
 * Runs one of several actions on two stored targets, chosen by an index. Most branches cast both
 * targets and pass them to a static helper. The last branch starts the camera for the scan
 * fragment: it takes the camera provider from the future and builds preview, capture and analysis
 * use cases. It then binds these to the fragment's lifecycle on the back camera, stores the
 * resulting camera control, and posts a follow-up task to the UI thread.
 */
package app.media.event

import android.content.Context
import android.util.Log
import android.webkit.WebView

import androidx.activity.result.b_2
import androidx.camera.core.impl.CameraInternal
import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.media3.exoplayer.DecoderCounters
import androidx.media3.exoplayer.audio.AudioRendererEventListener

import app.dispatch.SwitchedActionRunnable

import com.appsflyer.internal.AFa1tSDK
import com.appsflyer.internal.AFh1sSDK
import com.facebook.appevents.iap.InAppPurchaseAutoLogger
import com.facebook.appevents.iap.InAppPurchaseUtils
import com.ogury.ad.async.Single
import com.alvolor.all.languages.translator.free.voice.translation.activities.main.ui.scan.ScanFragment
import com.vungle.ads.internal.ui.VungleWebClient

import futures.ResultFuture

import kotlin.jvm.functions.Function1

/**
 * The types of b and c must match the branch chosen by a, and any a outside 0 to 5 reaches the
 * camera-start branch.
 */
class d0(
    @JvmField val a: Int,
    @JvmField val b: Any,
    @JvmField val c: Any

) : Runnable {

    // Picks the action on the two targets by the index given at construction.
    override fun run() {
        when (a) {
            0 -> {
                // Destructuring the Pair only casts both targets before the helper call; the Pair
                // is not kept.
                val (preview, cameraInternal) = Pair(b as Preview, c as CameraInternal)
                Preview.b(preview, cameraInternal)
            }

            1 -> {
                val (eventDispatcher, counters) = Pair(b as AudioRendererEventListener.EventDispatcher, c as DecoderCounters)
                AudioRendererEventListener.EventDispatcher.c(eventDispatcher, counters)
            }

            2 -> {
                val (aaid, sdk) = Pair(b as AFa1tSDK, c as AFh1sSDK)
                AFa1tSDK.b(aaid, sdk)
            }

            3 -> {
                val (normal, context) = Pair(
                    b as InAppPurchaseUtils.BillingClientVersion,
                    c as Context
                )
                InAppPurchaseAutoLogger.a(normal, context)
            }
            4 -> {
                val (single, result) = Pair(b as Single, c as Function1<*, *>)
                Single.a(single, result)
            }
            5 -> {
                val (client, webView) = Pair(
                    b as VungleWebClient,
                    c as WebView
                )
                VungleWebClient.h(client, webView)
            }
            else -> {
                val (fragment, future) = Pair(b as ScanFragment, c as ResultFuture)

                try {
                    // If the fragment is not resumed, nothing is bound and nothing is logged.
                    if (fragment.isResumed){

                        // The provider is stored before binding; a null result makes the bind call
                        // below return null, so no camera control is set.
                        fragment.cameraProvider = future.get() as ProcessCameraProvider?
                        // Preview use case
                         val preview = Preview.Builder().build().also {
                            // Preview frames go to the surface of the fragment's own previewView.
                            it.setSurfaceProvider(fragment.previewView.surfaceProvider)
                        }

                        // ImageCapture use case
                        val imageCapture = ImageCapture.Builder()
                            .setCaptureMode(ImageCapture.CAPTURE_MODE_MINIMIZE_LATENCY)
                            .build()
                        // The capture use case is stored before binding, so it stays set even if
                        // binding later throws.
                        fragment.imageCapture = imageCapture

                        // ImageAnalysis use case
                        val imageAnalysis = ImageAnalysis.Builder()
                            .setBackpressureStrategy(ImageAnalysis.STRATEGY_KEEP_ONLY_LATEST)
                            .build()
                            .also {
                                // The analyzer runs on the fragment's camera executor, and the
                                // keep-only-latest strategy drops older frames while that analyzer
                                // is still busy.
                                it.setAnalyzer(fragment.cameraExecutor, b_2(fragment))
                            }

                        // Select back camera as default
                        val cameraSelector = CameraSelector.DEFAULT_BACK_CAMERA

                        // Bind use cases to camera
                        var camera: Camera? = null
                         // Binding to the fragment ties the three use cases to the fragment's
                         // lifecycle, so the camera stops and starts with it.
                         camera = fragment.cameraProvider?.bindToLifecycle(
                            fragment,
                            cameraSelector,
                            preview,
                            imageCapture,
                            imageAnalysis
                        )

                        if (camera != null){
                            // Camera control is assigned only when binding returned a camera.
                            fragment.cameraControl = camera!!.cameraControl
                        }

                        // If the fragment has no activity, the follow-up task is not posted, but
                        // success is still logged.
                        fragment.activity?.runOnUiThread(SwitchedActionRunnable(fragment, 4))

                        Log.d("ScanFragment", "Camera started successfully")
                    }
                } catch (e: Exception) {
                    // Any exception from getting the provider, building, or binding is only
                    // logged, and fields assigned before the failure keep their values.
                    Log.e("ScanFragment", "Error starting camera: ${e.message}")
                }
            }
        }
    }

}
