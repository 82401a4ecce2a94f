/*
 * Result of the view-configuration request for a paywall shown by PaywallUi: the configuration
 * ends the progress dialog and shows the paywall with its products; an error closes the screen.
 */
package paywall

import com.adapty.models.AdaptyPaywall
import com.adapty.models.AdaptyPaywallProduct
import com.adapty.ui.AdaptyUI
import com.adapty.utils.AdaptyResult
import com.adapty.utils.ResultCallback
import com.alvolor.all.languages.translator.free.voice.translation.adaptyPaywall.PaywallUi
import com.applovin.impl.a9_2

class PaywallViewConfigHandler(
    val activity: PaywallUi,
    val paywall: AdaptyPaywall,
    val products: List<AdaptyPaywallProduct>
) : ResultCallback<AdaptyResult<AdaptyUI.LocalizedViewConfiguration>> {

    override fun onResult(configResult: AdaptyResult<AdaptyUI.LocalizedViewConfiguration>) {
        when (configResult) {
            is AdaptyResult.Success -> {
                if (activity.isFinishing || activity.isDestroyed) return
                if (activity.progressDialog.isShowing) activity.progressDialog.dismiss()
                activity.showPaywallFragment(paywall, products, configResult.value)
            }
            is AdaptyResult.Error -> a9_2.closeWithError(activity)
        }
    }
}
