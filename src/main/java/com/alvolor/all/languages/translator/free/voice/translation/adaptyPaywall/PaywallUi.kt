/*
 * Hosts an Adapty paywall in a transparent, full-screen window. On creation it shows a toast and
 * quits when offline, then reads the paywall type and source screen from the intent. For the
 * "menu" or "open_app" type it shows the paywall already cached in PaywallCache. Any other type,
 * or a missing cached view config, makes fetchPaywall request the paywall from Adapty while a
 * blocking progress dialog is shown. showPaywallFragment hands the paywall, its products, its view
 * config and the source screen to a PaywallUiFragment, which is added over the activity content.
 */
package com.alvolor.all.languages.translator.free.voice.translation.adaptyPaywall

import android.app.ProgressDialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.WindowManager
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import com.adapty.Adapty
import com.adapty.models.AdaptyPaywall
import com.adapty.models.AdaptyPaywallProduct
import com.adapty.ui.AdaptyUI
import com.applovin.impl.a9_2
import com.alvolor.all.languages.translator.free.voice.translation.R
import com.alvolor.all.languages.translator.free.voice.translation.network.NetworkController
import app.util.PaywallCache

class PaywallUi : AppCompatActivity() {

    /**
     * Holds the placement id sent to Adapty.getPaywall and defaults to "menu"; PaywallUiFragment
     * also reads it as the source for its logged events.
     */
    var paywallType: String = "menu"
    var fromScreen:String = ""
    /**
     * The dialog is created on first use, which in this class happens only in fetchPaywall.
     */
    val progressDialog: ProgressDialog by lazy {
        ProgressDialog(this)
    }

    override fun onBackPressed() {
        super.onBackPressed()
        finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.empty_layout)
        if (!NetworkController.isOnline(this)) {
            Toast.makeText(applicationContext, getString(R.string.error_network), Toast.LENGTH_SHORT).show()
            finish()
            return
        }

        val paywallTypeIntent = intent.getStringExtra("paywall_type")
         paywallType =  paywallTypeIntent ?: "menu"
        fromScreen = intent.getStringExtra("paywall_from").toString()


        // Only the view config is checked for null, and the cached paywall and products are then
        // forced with !!, so PaywallCache must fill all three together for each placement.
        if (paywallType == "menu") {
            // Menu paywall
            if(PaywallCache.placementViewConfig != null) {
                showPaywallFragment(

                    PaywallCache.placementPaywall!!,
                    PaywallCache.placementProducts!!,
                    PaywallCache.placementViewConfig!!
                )
            } else {
                fetchPaywall()
            }

        } else if (paywallType == "open_app") {

            if(PaywallCache.fallbackViewConfig != null) {
                showPaywallFragment(PaywallCache.fallbackPaywall!!,
                    PaywallCache.fallbackProducts!!,
                    PaywallCache.fallbackViewConfig!!)
            } else {

                fetchPaywall()
            }
        } else {

            fetchPaywall()
        }


        window?.apply {
            // Transparent background
            setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))

            // Full screen layout
            setLayout(
                WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.MATCH_PARENT
            )
            addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS)
            // Optional: make status bar transparent
            addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        }

    }

    fun fetchPaywall() {
        progressDialog.setCancelable(false)
        progressDialog.show()
        // paywallType is passed as the placement id, and the result goes to the a9_2 callback
        // built with this activity.
        Adapty.getPaywall(
            paywallType,
            a9_2(this)
        )
    }


    fun showPaywallFragment(
        paywall: AdaptyPaywall,
        products: List<AdaptyPaywallProduct>,
        viewConfig: AdaptyUI.LocalizedViewConfiguration
    ) {
        // The fragment receives its data through properties rather than arguments, and they are
        // set before the transaction adds it.
        val fragment = PaywallUiFragment().apply {


            this.paywall = paywall
            this.products = products
            this.viewConfig = viewConfig
            this.fromScreen = this@PaywallUi.fromScreen
        }

        // The fragment is added over android.R.id.content with slide animations and put on the
        // back stack. commitAllowingStateLoss lets the commit go through even after the activity's
        // state has been saved, as can happen when a fetch finishes late.
        supportFragmentManager.beginTransaction()
            .setCustomAnimations(
                R.anim.layout_slide_up,
                R.anim.layout_slide_down,
                R.anim.layout_slide_up,
                R.anim.layout_slide_down
            )
            .addToBackStack(null)
            .add(android.R.id.content, fragment)
            .commitAllowingStateLoss()
    }
}
