/*
 * Wraps one value a whose type depends on which callback fires: an image analyzer, a paywall type
 * string, or a runnable. A successful paywall result is cached by its type and then triggers a
 * product fetch for that paywall.
 */
package app.media.event

import app.util.PaywallCache
import app.util.ProductResultCallback

import com.adapty.Adapty
import com.adapty.models.AdaptyPaywall
import com.adapty.utils.AdaptyResult
import com.adapty.utils.ResultCallback
import com.drabenex.xmediator.mediation.google_ads.utils.AdInspectorUtilsKt
import com.google.android.gms.ads.AdInspectorError
import com.google.android.gms.ads.OnAdInspectorClosedListener

import errors.IllegalWhenBranch

class l(
    @JvmField val a: Any
) : ImageAnalysis.Analyzer,
    ResultCallback<Any?>,
    OnAdInspectorClosedListener {

    /**
     * The analyzer in a and the image are passed to the ImageAnalysis helper unchanged.
     */
    override fun analyze(image: ImageProxy) = ImageAnalysis.c(a as ImageAnalysis.Analyzer, image)


    override fun onResult(paywallResult: Any?) {
        val result = paywallResult as AdaptyResult<*>?
        val paywallType = a as String

        // A null result matches neither branch and throws IllegalWhenBranch.
        when (result) {
            is AdaptyResult.Success -> {
                val paywall = result.value as AdaptyPaywall

            // Only "menu" and "open_app" are cached; any other type skips caching but still
            // fetches products.
            when (paywallType) {
                "menu" -> {
                    PaywallCache.placementPaywall = paywall
                }
                "open_app" -> {
                    PaywallCache.fallbackPaywall = paywall
                }
            }

                // The callback receives the type and the paywall, so it can tell which request the
                // products belong to.
                Adapty.getPaywallProducts(
                    paywall,
                    ProductResultCallback(
                        paywallType,
                        paywall
                    )
                )
            }
            is AdaptyResult.Error -> {
                // Error handled silently
            }
            else -> throw IllegalWhenBranch(0)
        }
    }

    /**
     * a must be a Runnable here, and it is passed with the possibly null error to the helper.
     */
    override fun onAdInspectorClosed(adInspectorError: AdInspectorError?) = AdInspectorUtilsKt.a(a as Runnable, adInspectorError)
}
