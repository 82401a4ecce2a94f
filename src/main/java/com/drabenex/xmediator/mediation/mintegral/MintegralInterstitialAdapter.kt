/*
 * Connects the mediation core's interstitial lifecycle to a shared full-screen delegate. onLoad
 * first checks that the activity is still alive and that no other interstitial instance holds the
 * same unit id, then claims the id, hands over the load listener and starts the delegate's load.
 * showAd passes the show listener on and shows the ad. onDestroy releases the id and destroys
 * the delegate, but only if this instance actually started a load.
 */
package com.drabenex.xmediator.mediation.mintegral

import android.app.Activity
import com.drabenex.xmediator.core.domain.mediation.adapters.InterstitialAdapter
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterLoadError
import com.drabenex.xmediator.core.utils.logging.Category
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger
import com.drabenex.xmediator.mediation.mintegral.domain.FullScreenCustomAdapter
import com.drabenex.xmediator.mediation.mintegral.utils.loggerCategory
import java.lang.ref.WeakReference

class MintegralInterstitialAdapter(
    private val loadParams: MintegralLoadParams,
    private val activityWeakReference: WeakReference<Activity>,
    private val fullScreenCustomAdapter: FullScreenCustomAdapter
) : InterstitialAdapter() {

    /**
     * Set only once this instance has claimed its unit id, so destroying a rejected or
     * never-loaded instance cannot free an id that another instance still holds.
     */
    private var loadStarted = false

    /**
     * Readiness comes entirely from the delegate; this class keeps no loaded state of its own.
     */
    override fun isReady(): Boolean = fullScreenCustomAdapter.isReady()

    override fun onDestroy() = XMediatorLogger.debug(Category.loggerCategory) {
        "onDestroy() called. unitId=${loadParams.unitId}"
    }.also {
        // Example: instance A loads "u1", and instance B is then rejected with ALREADY_LOADED.
        // Destroying B leaves "u1" claimed, because B's loadStarted is still false.
        if (loadStarted) {
            loadedUnitIds.remove(loadParams.unitId)
            fullScreenCustomAdapter.destroy()
        }
    }

    override fun onLoad() {
        XMediatorLogger.debug(Category.loggerCategory) { "onLoad() called. unitId=${loadParams.unitId}" }
        // The activity may have been collected since construction; when it is gone, the load fails
        // with MISSING_ACTIVITY rather than proceeding.
        val context = activityWeakReference.get()
        val unitId = loadParams.unitId
        if (context == null) {
            XMediatorLogger.debug(Category.loggerCategory) {
                "onLoad called with missing context. unitId=${loadParams.unitId}"
            }
            loadListener?.onFailedToLoad(
                AdapterLoadError.RequestFailed(
                    message = "MISSING_ACTIVITY"
                )
            )
        } else if (loadedUnitIds.contains(unitId)) {
            // The id stays claimed until the instance that loaded it is destroyed, so until then
            // every later load for that id fails here.
            XMediatorLogger.debug(Category.loggerCategory) {
                "onLoad called for an already loaded ad. unitId=${loadParams.unitId}"
            }
            loadListener?.onFailedToLoad(
                AdapterLoadError.RequestFailed(
                    message = "ALREADY_LOADED"
                )
            )
        } else {
            // Claim the id before loading, so a request that comes in while this load is still
            // pending is already seen as a duplicate.
            loadStarted = true
            loadedUnitIds.add(unitId)
            // The listener is copied before load so that the delegate reports its results straight
            // to the core's listener.
            fullScreenCustomAdapter.setLoadListener(loadListener)
            fullScreenCustomAdapter.load(context, loadParams)
        }
    }

    override fun showAd(activity: Activity) = XMediatorLogger.debug(Category.loggerCategory) {
        "onShow() called. unitId=${loadParams.unitId}"
    }.also {
        // The show listener is set before show() so that no show callback is missed.
        fullScreenCustomAdapter.setShowListener(showListener)
        fullScreenCustomAdapter.show()
    }

    /**
     * Each adapter class has its own private set, so the same unit id can be loaded once as an
     * interstitial and once as a rewarded ad at the same time.
     */
    private companion object {
        // Unit ids held by an adapter instance; a second load for the same id is rejected.
        val loadedUnitIds: HashSet<String> = hashSetOf()
    }
}
