/*
 * Implements two unrelated callbacks on one object, and the meaning of a and b depends on which
 * callback is invoked. As a product result callback, a is the paywall and b is the PaywallUi. As a
 * transformation listener, a is the DefaultSurfaceProcessor and b is the SurfaceRequest. A caller
 * must build the pair to match the interface it registers the object with, or the casts throw.
 */
package androidx.camera.core.processing

import android.widget.Toast

import androidx.camera.core.SurfaceRequest

import com.adapty.models.AdaptyPaywall
import com.adapty.models.AdaptyPaywallProduct
import com.adapty.ui.AdaptyUI
import com.adapty.utils.AdaptyResult
import com.adapty.utils.ResultCallback
import com.alvolor.all.languages.translator.free.voice.translation.adaptyPaywall.PaywallUi

import paywall.PaywallViewConfigHandler

/**
 * Either forwards transformation updates to a [DefaultSurfaceProcessor], or handles the
 * product result for a paywall shown in [PaywallUi].
 */
class g(@JvmField val a: Any, @JvmField val b: Any) :
    SurfaceRequest.TransformationInfoListener, ResultCallback<List<AdaptyPaywallProduct>> {

    override fun onResult(productResult: AdaptyResult<List<AdaptyPaywallProduct>>) {
        val paywall = a as AdaptyPaywall
        val act = b as PaywallUi
        when (productResult) {
            is AdaptyResult.Success -> {
                val products = productResult.value
                // On success, the flow continues in PaywallViewConfigHandler, which receives the
                // activity, the paywall and the fetched products together.
                AdaptyUI.getViewConfiguration(paywall, callback = PaywallViewConfigHandler(act, paywall, products))

            }

            is AdaptyResult.Error -> {
                // The dialog is only touched when it exists and is showing, and dismissal is
                // skipped while the activity is already finishing.
                if (act.progressDialog != null && act.progressDialog!!.isShowing) {
                    // Any exception from dismissing is printed and swallowed, so finish and the
                    // toast still run.
                    try {
                        if (!act.isFinishing)
                            act.progressDialog!!.dismiss()
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
                // On any error the screen closes, and the user sees only the short message.
                act.finish()
                Toast.makeText(act, "something went wrong", Toast.LENGTH_SHORT).show()

            }
        }
    }

    override fun onTransformationInfoUpdate(transformationInfo: SurfaceRequest.TransformationInfo) {
        // This simply forwards each update, together with the stored processor and request, to
        // DefaultSurfaceProcessor.f.
        DefaultSurfaceProcessor.f(
            a as DefaultSurfaceProcessor,
            b as SurfaceRequest,
            transformationInfo
        )
    }


}
