/*
 * Shows an Adapty paywall view and reacts to its events. The hosting activity sets viewConfig,
 * paywall, products and fromScreen before the fragment is attached. onViewCreated then builds an
 * event listener and passes it, together with the paywall and view, to PaywallInsetsHandler, which
 * is reached through the view's window insets listener. Close finishes the activity, purchase and
 * restore starts are logged with the paywall source, and a failed purchase shows a toast. A
 * successful purchase or an active restore marks the user premium, and after a purchase the
 * fragment also sends trial or subscribe events to trackers when allowed and restarts MainActivity
 * in a fresh task.
 */
package com.alvolor.all.languages.translator.free.voice.translation.adaptyPaywall

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.Toast
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.fragment.app.Fragment
import com.adapty.errors.AdaptyError
import com.adapty.models.AdaptyEligibility
import com.adapty.models.AdaptyPaywall
import com.adapty.models.AdaptyPaywallProduct
import com.adapty.models.AdaptyProductDiscountPhase
import com.adapty.models.AdaptyProfile
import com.adapty.models.AdaptyPurchaseResult
import com.adapty.ui.AdaptyPaywallView
import com.adapty.ui.AdaptyUI
import com.adapty.ui.listeners.AdaptyUiDefaultEventListener
import com.google.firebase.Firebase
import com.google.firebase.perf.performance
import com.alvolor.all.languages.translator.free.voice.translation.R
import com.alvolor.all.languages.translator.free.voice.translation.activities.main.MainActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import paywall.PaywallInsetsHandler
import events.InAppEventType
import valvavio.ValvaVioManager
import app.util.AnalyticsLogger.logPaywallCta
import app.util.setPremium

class PaywallUiFragment : Fragment(R.layout.adapty_ui_fragment) {

    var viewConfig: AdaptyUI.LocalizedViewConfiguration? = null
    var paywall: AdaptyPaywall? = null
    var isLoaded = false
    var products: List<AdaptyPaywallProduct> = emptyList()
    var fromScreen:String = ""
    /**
     * Firebase trace named "paywall_load_time"; it starts at the top of onViewCreated and stops
     * once the insets listener is registered.
     */
    val loadTrace = Firebase.performance.newTrace("paywall_load_time")

    /**
     * Uses the host PaywallUi's paywallType when it is not blank; if it is blank, or the fragment
     * is hosted by another activity, it returns "paywall".
     */
    fun getPaywallSource(): String {
        return (activity as? PaywallUi)?.paywallType?.takeIf { it.isNotBlank() } ?: "paywall"
    }
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        loadTrace.start()

        // The layout root must be an AdaptyPaywallView, and viewConfig and paywall must already be
        // set; if any of these fails, nothing is bound and no events are handled.
        val adaptyView = view as? AdaptyPaywallView ?: return
        val viewConfig = viewConfig ?: return
        val paywall = paywall ?: return
        val eventListener = object : AdaptyUiDefaultEventListener() {




            override fun onActionPerformed(action: AdaptyUI.Action, context: Context) {
                super.onActionPerformed(action, context)


                // Only Close is acted on; OpenUrl and every other action get nothing beyond the
                // default listener's handling.
                when (action) {
                    is AdaptyUI.Action.Close -> {
                        requireActivity().finish()
                    }

                    is AdaptyUI.Action.OpenUrl -> {
                    }

                    else -> {
                    }
                }
            }

            override fun onPurchaseFailure(
                error: AdaptyError,
                product: AdaptyPaywallProduct,
                context: Context
            ) {
                super.onPurchaseFailure(error, product, context)
                activity?.let {
                    Toast.makeText(it, "Something went wrong", Toast.LENGTH_SHORT).show()
                }
            }

            override fun onPurchaseStarted(
                product: AdaptyPaywallProduct,
                context: Context
            ) {
                super.onPurchaseStarted(product, context)
                logPaywallCta(context, getPaywallSource(), product.localizedTitle, "purchase")
            }

            override fun onRestoreStarted(context: Context) {
                super.onRestoreStarted(context)
                logPaywallCta(context, getPaywallSource(), "restore", "restore")
            }

            override fun onRestoreSuccess(
                profile: AdaptyProfile,
                context: Context
            ) {
                super.onRestoreSuccess(profile, context)
                // A restore counts only when the "premium" access level exists and is active. The
                // premium flag is set only when the host is a MainActivity, but the host activity
                // finishes either way.
                val premiumLevel = profile.accessLevels["premium"]
                if (premiumLevel?.isActive == true) {
                    activity?.let { act ->
                        (act as? MainActivity)?.setPremium(true)
                        act.finish()
                    }
                }
            }

            override fun onPurchaseFinished(
                purchaseResult: AdaptyPurchaseResult,
                product: AdaptyPaywallProduct,
                context: Context
            ) {
                super.onPurchaseFinished(purchaseResult, product, context)

                // UserCanceled and Pending do nothing, which leaves the paywall open.
                when (purchaseResult) {
                    AdaptyPurchaseResult.UserCanceled,
                    AdaptyPurchaseResult.Pending -> {
                    }

                    is AdaptyPurchaseResult.Success -> {
                        if (activity != null && purchaseResult.purchase != null) {
                            // here product is Adapty's AdaptyPaywallProduct
                            val subscriptionDetails = product.subscriptionDetails

                            // A trial is detected from the first introductory phase, and only if
                            // the product reports ELIGIBLE. For example, a product whose first
                            // intro phase is FREE_TRIAL but whose eligibility is INELIGIBLE is
                            // tracked as a plain subscription.
                            val introOffer:AdaptyProductDiscountPhase? = subscriptionDetails?.
                            introductoryOfferPhases
                                ?.firstOrNull()
                                ?.takeIf { subscriptionDetails.introductoryOfferEligibility == AdaptyEligibility.ELIGIBLE }

                            val isTrial = introOffer?.paymentMode == AdaptyProductDiscountPhase.PaymentMode.FREE_TRIAL

                            if (isTrial) {
                                Log.d("Adapty", "User TRIAL success: ${product.vendorProductId}")
                                // Tracker events are sent only when ValvaVioManager allows
                                // tracking, and the TikTok and Facebook event names differ between
                                // the trial branch and the paid branch.
                                if (ValvaVioManager.isTrackingAllowed()) {
                                    ValvaVioManager.trackTikTokEvent(requireContext(), InAppEventType.START_TRIAL)
                                    ValvaVioManager.trackFacebookEvent(requireContext(),"StartTrial")
                                }
                            } else {
                                Log.d("Adapty", "User PURCHASE success: ${product.vendorProductId}")
                                if (ValvaVioManager.isTrackingAllowed()) {
                                    ValvaVioManager.trackTikTokEvent(requireContext(), InAppEventType.SUBSCRIBE)
                                    ValvaVioManager.trackFacebookEvent(requireContext(),"Subscribe")

                                }

                            }

                            val context = requireContext()
                            if (ValvaVioManager.isTrackingAllowed() && context != null) {
                                // trackPurchase runs on the IO dispatcher in a new scope that is
                                // not tied to the fragment, so it keeps running after the fragment
                                // goes away.
                                CoroutineScope(Dispatchers.IO).launch {
                                    ValvaVioManager.trackPurchase(context, product)
                                }
                            }




                            // Premium is marked before MainActivity restarts. CLEAR_TASK combined
                            // with NEW_TASK removes this paywall and every other activity in the
                            // task.
                            requireActivity().setPremium(true)
                            // Restart MainActivity in a new task
                            val intent = Intent(this@PaywallUiFragment.activity, MainActivity::class.java)
                            intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK
                            startActivity(intent)
                        }
                    }
                }
            }
        }

        val handler = PaywallInsetsHandler(
            fragment = this@PaywallUiFragment,
            paywall  = paywall,
            view     = adaptyView,
            viewConfig  = viewConfig,
            eventListener = eventListener
        )
        // PaywallInsetsHandler runs once, from adaptyView's window insets listener, with the system
        // bars' insets; the insets are returned unconsumed.
        ViewCompat.setOnApplyWindowInsetsListener(adaptyView) { v, insets ->
            ViewCompat.setOnApplyWindowInsetsListener(v, null)
            handler(insets.getInsets(WindowInsetsCompat.Type.systemBars()))
            insets
        }
        loadTrace.stop()
    }
}
