/*
 * Loads and shows an Ogury interstitial for the mediation core: onLoad builds a fresh SDK ad bound
 * to the one listener this adapter holds for its whole life, isReady and showAd act on that ad,
 * and onDestroy detaches and drops it.
 */
package com.drabenex.xmediator.mediation.ogury

import android.app.Activity
import android.app.Application
import com.drabenex.xmediator.core.domain.mediation.adapters.InterstitialAdapter
import com.drabenex.xmediator.core.utils.logging.Category
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger
import com.drabenex.xmediator.mediation.ogury.utils.oguryCategory
import com.ogury.ad.OguryInterstitialAd

internal class OguryInterstitialAdapter(
    private val loadParams: OguryLoadParams,
    private val applicationContext: Application,
) : InterstitialAdapter() {

    private var ad: OguryInterstitialAd? = null
    private val interstitialListener = InterstitialListener(this)

    override fun onLoad() {
        // With test set, an id of "abc" is loaded as "abc_test"; otherwise the id is used
        // unchanged.
        val adunitId = loadParams.adunitId.let {
            if (loadParams.test) {
                "${it}_test"
            } else {
                it
            }
        }
        XMediatorLogger.debug(Category.oguryCategory) { "Loading interstitial with adunitId: $adunitId" }

        ad = OguryInterstitialAd(applicationContext, adunitId).apply {
            setListener(interstitialListener)
        }
        ad?.load()
    }

    override fun isReady(): Boolean = ad?.isLoaded ?: false

    override fun showAd(activity: Activity) {
        ad?.show()
    }

    override fun onDestroy() {
        // The listener is detached before the reference is cleared, and isReady reports false from
        // then on.
        ad?.setListener(null)
        ad = null
    }
}
