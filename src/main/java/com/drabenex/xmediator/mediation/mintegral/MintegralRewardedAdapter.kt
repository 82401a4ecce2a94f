/*
 * Connects the mediation core's rewarded lifecycle to a full-screen delegate, in the same way as
 * the interstitial path but with a separate set of claimed unit ids. A load goes ahead only when
 * the activity is still alive and no other rewarded instance holds the id. Showing also hands the
 * reward listener to the delegate. Destroying releases the id only if this instance claimed it.
 */
package com.drabenex.xmediator.mediation.mintegral

import android.app.Activity
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterLoadError
import com.drabenex.xmediator.core.domain.rewarded.RewardedAdapter
import com.drabenex.xmediator.core.utils.logging.Category
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger
import com.drabenex.xmediator.mediation.mintegral.domain.FullScreenCustomAdapter
import com.drabenex.xmediator.mediation.mintegral.utils.loggerCategory
import java.lang.ref.WeakReference

class MintegralRewardedAdapter(
    private val loadParams: MintegralLoadParams,
    private val activityWeakReference: WeakReference<Activity>,
    private val fullScreenCustomAdapter: FullScreenCustomAdapter
) : RewardedAdapter() {

    /**
     * Guards onDestroy, so an instance that was rejected cannot release an id that a loading
     * instance still holds.
     */
    private var loadStarted = false

    /**
     * Taken straight from the delegate with no local caching.
     */
    override fun isReady(): Boolean = fullScreenCustomAdapter.isReady()

    override fun onDestroy() = XMediatorLogger.debug(Category.loggerCategory) {
        "onDestroy() called. unitId=${loadParams.unitId}"
    }.also {
        // Example: rewarded instance A holds "r1" and instance B is rejected; destroying B leaves
        // "r1" claimed until A is destroyed.
        if (loadStarted) {
            loadedUnitIds.remove(loadParams.unitId)
            fullScreenCustomAdapter.destroy()
        }
    }

    override fun onLoad() {
        XMediatorLogger.debug(Category.loggerCategory) { "onLoad() called. unitId=${loadParams.unitId}" }
        // A collected activity ends the request with MISSING_ACTIVITY before any unit id is
        // claimed.
        val context = activityWeakReference.get()
        val unitId = loadParams.unitId
        if (context == null) {
            XMediatorLogger.debug(Category.loggerCategory) { "onLoad called with missing context" }
            loadListener?.onFailedToLoad(
                AdapterLoadError.RequestFailed(
                    message = "MISSING_ACTIVITY"
                )
            )
        } else if (loadedUnitIds.contains(unitId)) {
            XMediatorLogger.debug(Category.loggerCategory) { "onLoad called for an already loaded ad" }
            loadListener?.onFailedToLoad(
                AdapterLoadError.RequestFailed(
                    message = "ALREADY_LOADED"
                )
            )
        } else {
            // The flag and the claim come before the delegate's load, so a duplicate request is
            // rejected even while this load is still in progress.
            loadStarted = true
            loadedUnitIds.add(unitId)
            // Passed on before load so that load results reach the core's listener directly.
            fullScreenCustomAdapter.setLoadListener(loadListener)
            fullScreenCustomAdapter.load(context, loadParams)
        }
    }

    override fun showAd(activity: Activity) = XMediatorLogger.debug(Category.loggerCategory) {
        "onShow() called. unitId=${loadParams.unitId}"
    }.also {
        // The reward and show listeners are both set before show() so that callbacks fired during
        // playback reach the core.
        fullScreenCustomAdapter.setRewardListener(rewardListener)
        fullScreenCustomAdapter.setShowListener(showListener)
        fullScreenCustomAdapter.show()
    }

    /**
     * This set is separate from the interstitial adapter's set, so the two ad types never block
     * each other.
     */
    private companion object {
        // Unit ids held by an adapter instance; a second load for the same id is rejected.
        val loadedUnitIds: HashSet<String> = hashSetOf()
    }
}
