/*
 * Result of a paywall request for one placement (the paywall type string a). A successful paywall
 * is cached by its type and then triggers a product fetch for that paywall.
 */
package app.media.event

import app.util.PaywallCache
import app.util.ProductResultCallback

import com.adapty.Adapty
import com.adapty.models.AdaptyPaywall
import com.adapty.utils.AdaptyResult
import com.adapty.utils.ResultCallback

class l(
    @JvmField val a: Any
) : ResultCallback<Any?> {

    override fun onResult(paywallResult: Any?) {
        val result = paywallResult as AdaptyResult<*>?
        val paywallType = a as String

        // A null result matches neither branch and throws NoWhenBranchMatchedException.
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
            else -> throw NoWhenBranchMatchedException()
        }
    }
}
