/*
 * Handles the product list loaded for a paywall. On success the list is stored in PaywallCache
 * under the slot that matches the paywall type. The paywall's view configuration is then requested
 * from AdaptyUI. Errors are ignored.
 */
package app.util

import com.adapty.models.AdaptyPaywall
import com.adapty.models.AdaptyPaywallProduct
import com.adapty.ui.AdaptyUI
import com.adapty.utils.AdaptyResult
import com.adapty.utils.ResultCallback

class ProductResultCallback(private val paywallType: String, private val paywall: AdaptyPaywall) :
    ResultCallback<AdaptyResult<List<AdaptyPaywallProduct>>> {
    override fun onResult(productResult: AdaptyResult<List<AdaptyPaywallProduct>>) {
        // Only "menu" and "open_app" are cached; any other type skips caching but still requests
        // the view configuration.
        when (productResult) {
            is AdaptyResult.Success -> {
                // Cache the loaded products by paywall type
                if (paywallType == "menu") {
                    PaywallCache.placementProducts = productResult.value
                } else if (paywallType == "open_app") {
                    PaywallCache.fallbackProducts = productResult.value
                }
                // The empty callback discards whatever configuration comes back.
                AdaptyUI.getViewConfiguration(paywall) {}
            }

            is AdaptyResult.Error -> {
            }
        }
    }
}
