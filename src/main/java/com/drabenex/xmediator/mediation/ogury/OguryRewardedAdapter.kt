/*
 * Loads and shows an Ogury rewarded ad: onLoad replaces any earlier ad with a new one bound to the
 * single listener created with this adapter, and onDestroy detaches and drops that ad, after which
 * isReady is false.
 */
package com.drabenex.xmediator.mediation.ogury

import android.app.Activity
import android.app.Application
import com.drabenex.xmediator.core.domain.rewarded.RewardedAdapter
import com.drabenex.xmediator.core.utils.logging.Category
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger
import com.drabenex.xmediator.mediation.ogury.utils.oguryCategory
import com.ogury.ad.OguryRewardedAd

internal class OguryRewardedAdapter(
    private val loadParams: OguryLoadParams,
    private val applicationContext: Application,
) : RewardedAdapter() {

    private var ad: OguryRewardedAd? = null

    var showRequested: Boolean = false
    /**
     * Built once and reused for every ad this adapter loads, and it is given a reference to this
     * adapter.
     */
    private val rewardedListener = RewardedListener(this)

    override fun onLoad() {
        // For example, id "abc" with test on becomes "abc_test".
        val adUnitId = loadParams.adunitId.let {
            if (loadParams.test) {
                "${it}_test"
            } else {
                it
            }
        }
        XMediatorLogger.debug(Category.oguryCategory) { "Loading rewarded with adunitId: $adUnitId" }

        ad = OguryRewardedAd(applicationContext, adUnitId).apply {
            setListener(rewardedListener)
        }
        ad?.load()
    }

    override fun isReady(): Boolean = ad?.isLoaded ?: false

    override fun showAd(activity: Activity) {
        ad?.show()
    }

    override fun onDestroy() {
        ad?.setListener(null)
        ad = null
    }
}
