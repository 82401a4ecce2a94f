/*
 * Adapts an IronSource demand-only rewarded video to the mediation RewardedAdapter base, as
 * IronSourceInterstitialAdapter does for interstitials: onLoad installs IronSourceRewardedManager
 * as the process-wide rewarded listener and registers this adapter's Listener for its instance id
 * (refusing an id a live listener holds); the Listener forwards events to loadListener,
 * showListener and rewardListener, and onDestroy releases the id.
 */
package com.drabenex.xmediator.mediation.ironsource

import android.app.Activity

import com.drabenex.xmediator.core.domain.fullscreen.listeners.AdapterLoadInfo
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterLoadError
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterShowError
import com.drabenex.xmediator.core.domain.rewarded.RewardedAdapter
import com.drabenex.xmediator.core.utils.logging.Category
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger
import com.drabenex.xmediator.mediation.ironsource.utils.ironSourceLogCategory
import com.ironsource.mediationsdk.IronSource
import com.ironsource.mediationsdk.demandOnly.ISDemandOnlyRewardedVideoListener
import com.ironsource.mediationsdk.logger.IronSourceError

import java.lang.ref.WeakReference

/**
 * The Activity is held only weakly, so a load that starts after it has been collected fails with
 * MISSING_ACTIVITY instead of keeping it alive.
 */
class IronSourceRewardedAdapter(
    private val activityRef: WeakReference<Activity>,
    private val loadParams: IronSourceLoadParams,
) : RewardedAdapter() {

    /**
     * One Listener per adapter, and this same object is passed to both register and unregister for
     * the instance id.
     */
    private val listener = Listener()

    /**
     * Asks the SDK whether a video is available for the instance id, rather than checking whether
     * this adapter's own load succeeded.
     */
    override fun isReady(): Boolean = IronSource.isISDemandOnlyRewardedVideoAvailable(loadParams.instanceId)

    override fun onLoad() {
        val manager = IronSourceRewardedManager
        // Runs before the activity check, so even a load that fails with MISSING_ACTIVITY has
        // already installed the manager as the SDK's rewarded listener.
        IronSource.setISDemandOnlyRewardedVideoListener(manager)
        val activity = activityRef.get()
        if (activity == null) {
            loadListener?.onFailedToLoad(AdapterLoadError.RequestFailed(null, "MISSING_ACTIVITY"))
            return
        }
        val instanceId = loadParams.instanceId
        // When register returns false, the SDK load is never started and the load fails with
        // ALREADY_LOADED.
        if (manager.register(listener, instanceId)) {
            IronSource.loadISDemandOnlyRewardedVideo(activity, instanceId)
        } else {
            loadListener?.onFailedToLoad(AdapterLoadError.RequestFailed(null, "ALREADY_LOADED"))
        }
    }

    override fun showAd(activity: Activity) {
        // The Activity argument is not used; the SDK shows the video by instance id alone.
        IronSource.showISDemandOnlyRewardedVideo(loadParams.instanceId)
    }

    override fun onDestroy() {
        // Releases the instance id, so a later adapter with the same id can register.
        IronSourceRewardedManager.unregister(listener, loadParams.instanceId)
    }

    /**
     * Inner class, so each callback reaches this adapter's loadListener, showListener and
     * rewardListener. The instanceId arguments are ignored, because the manager only calls this
     * listener for its own id.
     */
    inner class Listener : ISDemandOnlyRewardedVideoListener {
        override fun onRewardedVideoAdLoadSuccess(instanceId: String) {
            loadListener?.onLoaded(AdapterLoadInfo())
        }

        override fun onRewardedVideoAdLoadFailed(instanceId: String, ironSourceError: IronSourceError) {
            XMediatorLogger.info(Category.ironSourceLogCategory()) { "${this@IronSourceRewardedAdapter}, $ironSourceError" }
            loadListener?.onFailedToLoad(
                AdapterLoadError.RequestFailed(
                    code = ironSourceError.errorCode,
                    debugMessage = ironSourceError.errorMessage
                )
            )
        }

        override fun onRewardedVideoAdOpened(instanceId: String) {
            showListener?.onShowed()
        }

        override fun onRewardedVideoAdShowFailed(instanceId: String, ironSourceError: IronSourceError) {
            XMediatorLogger.warning(Category.ironSourceLogCategory()) { "${this@IronSourceRewardedAdapter}, $ironSourceError" }
            // Only the error code is passed on; the SDK's message is logged on the line above but
            // not forwarded.
            showListener?.onFailedToShow(AdapterShowError.ShowFailed(code = ironSourceError.errorCode))
        }

        override fun onRewardedVideoAdClicked(instanceId: String) {
            showListener?.onClicked()
        }

        override fun onRewardedVideoAdRewarded(instanceId: String) {
            rewardListener?.onEarnReward()
        }

        override fun onRewardedVideoAdClosed(instanceId: String) {
            showListener?.onDismissed()
        }
    }
}
