/*
 * Result of PaywallUi's paywall request for its placement: a paywall goes on to its products and
 * then its view configuration, after which PaywallViewConfigHandler shows it; an error closes the
 * screen with a short message.
 */
package com.applovin.impl

import android.widget.Toast
import com.adapty.Adapty
import com.adapty.models.AdaptyPaywall
import com.adapty.models.AdaptyPaywallProduct
import com.adapty.ui.AdaptyUI
import com.adapty.utils.AdaptyResult
import com.adapty.utils.ResultCallback
import com.alvolor.all.languages.translator.free.voice.translation.adaptyPaywall.PaywallUi
import paywall.PaywallViewConfigHandler

class a9_2(val activity: PaywallUi) : ResultCallback<AdaptyResult<AdaptyPaywall>> {

    override fun onResult(paywallResult: AdaptyResult<AdaptyPaywall>) {
        when (paywallResult) {
            is AdaptyResult.Success -> {
                val paywall = paywallResult.value
                Adapty.getPaywallProducts(paywall) { productResult: AdaptyResult<List<AdaptyPaywallProduct>> ->
                    when (productResult) {
                        is AdaptyResult.Success -> AdaptyUI.getViewConfiguration(
                            paywall, PaywallViewConfigHandler(activity, paywall, productResult.value)
                        )
                        is AdaptyResult.Error -> closeWithError(activity)
                    }
                }
            }
            is AdaptyResult.Error -> closeWithError(activity)
        }
    }

    companion object {
        /** Dismisses the progress dialog (while the screen is alive), closes the screen and says why. */
        fun closeWithError(activity: PaywallUi) {
            if (activity.progressDialog.isShowing && !activity.isFinishing) activity.progressDialog.dismiss()
            activity.finish()
            Toast.makeText(activity, "something went wrong", Toast.LENGTH_SHORT).show()
        }
    }
}
