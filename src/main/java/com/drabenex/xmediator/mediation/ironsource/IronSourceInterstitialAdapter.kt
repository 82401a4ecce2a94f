/*
 * Adapts an IronSource demand-only interstitial to the mediation InterstitialAdapter base.
 * IronSource takes one process-wide interstitial listener, so onLoad installs
 * IronSourceInterstitialManager, which keeps one registered listener per instance id. This
 * adapter's inner Listener forwards events to loadListener and showListener. Registration refuses
 * an id already held by a live listener, and onDestroy releases the id.
 */
package com.drabenex.xmediator.mediation.ironsource

import android.app.Activity

import com.drabenex.xmediator.core.domain.fullscreen.listeners.AdapterLoadInfo
import com.drabenex.xmediator.core.domain.mediation.adapters.InterstitialAdapter
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterLoadError
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterShowError
import com.drabenex.xmediator.core.utils.logging.Category
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger
import com.drabenex.xmediator.mediation.ironsource.utils.ironSourceLogCategory
import com.ironsource.mediationsdk.IronSource
import com.ironsource.mediationsdk.logger.IronSourceError

import java.lang.ref.WeakReference

class IronSourceInterstitialAdapter(
    private val activityRef: WeakReference<Activity>,
    private val loadParams: IronSourceLoadParams,
) : InterstitialAdapter() {

    private val listener = Listener()
    /**
     * Asks IronSource on each read, so readiness reflects the SDK's state for this id rather than
     * a stored flag.
     */
    override fun isReady(): Boolean =
        IronSource.isISDemandOnlyInterstitialReady(loadParams.instanceId)

    override fun onLoad() {
        val manager = IronSourceInterstitialManager
        // The manager is set as the global listener on every load, before the activity check.
        IronSource.setISDemandOnlyInterstitialListener(manager)
        val activity = activityRef.get()
        if (activity == null) {
            loadListener?.onFailedToLoad(AdapterLoadError.RequestFailed(null, "MISSING_ACTIVITY"))
            return
        }
        val instanceId = loadParams.instanceId
        // False when another live listener holds this id; the load then fails with ALREADY_LOADED
        // without calling IronSource.
        val register = manager.register(listener, instanceId)
        if (register) {
            IronSource.loadISDemandOnlyInterstitial(activity, instanceId)
        } else {
            loadListener?.onFailedToLoad(AdapterLoadError.RequestFailed(null, "ALREADY_LOADED"))
        }
    }

    /**
     * The passed activity is ignored, because IronSource shows by instance id alone.
     */
    override fun showAd(activity: Activity) {
        IronSource.showISDemandOnlyInterstitial(loadParams.instanceId)
    }

    override fun onDestroy() {
        // Removes the entry only while it still points at this listener, so a newer adapter on the
        // same id keeps its claim.
        IronSourceInterstitialManager.unregister(listener, loadParams.instanceId)
    }

    inner class Listener : InterstitialAdapterListener {
        override fun onInterstitialAdReady(instanceId: String) {
            loadListener?.onLoaded(AdapterLoadInfo())
        }

        override fun onInterstitialAdLoadFailed(instanceId: String, ironSourceError: IronSourceError) {
            XMediatorLogger.info(Category.ironSourceLogCategory()) { "${this@IronSourceInterstitialAdapter}, $ironSourceError" }
            loadListener?.onFailedToLoad(
                AdapterLoadError.RequestFailed(
                    code = ironSourceError.errorCode,
                    debugMessage = ironSourceError.errorMessage
                )
            )
        }

        override fun onInterstitialAdOpened(instanceId: String) {
            showListener?.onShowed()
        }

        override fun onInterstitialAdShowFailed(instanceId: String, ironSourceError: IronSourceError) {
            XMediatorLogger.warning(Category.ironSourceLogCategory()) { "${this@IronSourceInterstitialAdapter}, $ironSourceError" }
            // Only the error code is passed on; the full error goes to the warning log.
            showListener?.onFailedToShow(AdapterShowError.ShowFailed(code = ironSourceError.errorCode))
        }

        override fun onInterstitialAdClosed(instanceId: String) {
            showListener?.onDismissed()
        }

        override fun onInterstitialAdClicked(instanceId: String) {
            showListener?.onClicked()
        }
    }
}
