/*
 * Loads and shows Unity fullscreen ads through the static UnityAds API, which reports results per
 * placement. A companion registry of weak references links keys to adapters: onLoad registers this
 * adapter, and onDestroy unregisters its placement entry. Load callbacks set ready and notify
 * loadListener, while show callbacks notify showListener and rewardListener. showAd is meant to
 * follow a successful load. It switches to the main thread before calling UnityAds.show.
 */
package com.drabenex.xmediator.mediation.unity

import android.app.Activity
import android.os.Handler
import android.os.Looper

import com.drabenex.xmediator.core.domain.fullscreen.listeners.AdapterShowListener
import com.drabenex.xmediator.core.domain.fullscreen.listeners.LoadableListener
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterLoadError
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterShowError
import com.drabenex.xmediator.core.domain.rewarded.RewardedAdapter
import com.drabenex.xmediator.core.utils.logging.Category
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger
import com.drabenex.xmediator.mediation.unity.utils.loggerCategory
import com.drabenex.xmediator.mediation.unity.utils.PlacementsInUse
import com.unity3d.ads.IUnityAdsLoadListener
import com.unity3d.ads.IUnityAdsShowListener
import com.unity3d.ads.UnityAds
import com.unity3d.ads.UnityAdsLoadOptions

import java.lang.ref.WeakReference
import java.util.UUID

class UnityFullscreenAdapter(
    private val loadParams: UnityLoadParams,
    private val useObjectId: Boolean
) : RewardedAdapter() {

    private var ready: Boolean = false
    /**
     * A random ID for each instance. When useObjectId is set, it serves as this adapter's registry
     * key and as Unity's objectId.
     */
    private val objectId = UUID.randomUUID().toString()

    override fun isReady(): Boolean = ready

    override fun onDestroy() {
        val placementId = loadParams.placementId
        val reference = placementsInUse.placements[placementId]

        // The entry is removed only if it still points to this adapter, so destroying an older
        // adapter never evicts a newer one for the same placement.
        if (reference?.get() == this) {
            placementsInUse.placements.remove(placementId)
        }
    }

    override fun onLoad() {
        val placementId = loadParams.placementId
        val reference = placementsInUse.placements[placementId]

        // A missing entry and a collected referent both count as free. Otherwise the load fails
        // with ALREADY_LOADED and Unity is not called. Only the placement key is checked, so
        // objectId registrations never block a load.
        if (reference?.get() == null) {
            // With useObjectId, the adapter registers under its own objectId and passes the same
            // ID in UnityAdsLoadOptions. Without it, the adapter registers under the placement ID.
            if (useObjectId) {
                placementsInUse.placements[objectId] = WeakReference(this)
                XMediatorLogger.info(Category.loggerCategory) { "Loading with object $objectId and placement $placementId" }
                val loadOptions = UnityAdsLoadOptions()
                loadOptions.objectId = objectId
                UnityAds.load(placementId, loadOptions, unityLoadListener)
            } else {
                placementsInUse.placements[placementId] = WeakReference(this)
                UnityAds.load(placementId, unityLoadListener)
            }
        } else {
            loadListener?.onFailedToLoad(
                AdapterLoadError.RequestFailed(message = "ALREADY_LOADED")
            )
        }
    }

    override fun showAd(activity: Activity) {
        // Posting to the main looper runs show on the UI thread whatever thread calls showAd. A
        // destroyed or finishing activity skips the show silently, with no callback.
        Handler(Looper.getMainLooper()).post {
            if (!activity.isDestroyed && !activity.isFinishing) {
                // Both branches yield this adapter's placement ID, since only this instance is
                // ever stored under its objectId.
                UnityAds.show(
                    activity,
                    placementsInUse.placements[objectId]?.get()?.loadParams?.placementId
                        ?: loadParams.placementId,
                    unityShowListener
                )
            }
        }
    }

    private val unityLoadListener = object : IUnityAdsLoadListener {
        override fun onUnityAdsAdLoaded(placementId: String) {
            XMediatorLogger.info(Category.loggerCategory) { "Unity fullscreen ad loaded on placement $placementId" }
            // ready is set before onLoaded so isReady() already returns true inside that callback.
            ready = true
            loadListener?.onLoaded()
        }

        override fun onUnityAdsFailedToLoad(
            placementId: String,
            error: UnityAds.UnityAdsLoadError,
            message: String
        ) {
            XMediatorLogger.info(Category.loggerCategory) {
                "Unity fullscreen ad failed to load. Placement: $placementId Error: $error Message: $message"
            }
            // The failure reason is the name of the Unity error enum value.
            loadListener?.onFailedToLoad(
                AdapterLoadError.RequestFailed(message = error.name)
            )
        }
    }

    private val unityShowListener = object : IUnityAdsShowListener {
        override fun onUnityAdsShowFailure(
            placementId: String,
            error: UnityAds.UnityAdsShowError,
            message: String
        ) {
            XMediatorLogger.warning(Category.loggerCategory) {
                "ShowListenerHolder error. Placement: $placementId Error: $error Message: $message"
            }
            showListener?.onFailedToShow(AdapterShowError.ShowFailed(null, error.name))
        }

        override fun onUnityAdsShowStart(placementId: String) {
            showListener?.onShowed()
        }

        override fun onUnityAdsShowClick(placementId: String) {
            showListener?.onClicked()
        }

        override fun onUnityAdsShowComplete(
            placementId: String,
            state: UnityAds.UnityAdsShowCompletionState
        ) {
            // The reward is granted only for COMPLETED, so skipped views still dismiss but earn
            // nothing.
            if (state == UnityAds.UnityAdsShowCompletionState.COMPLETED) {
                rewardListener?.onEarnReward()
            }

            // Dismissal fires for every completion state, after any reward.
            showListener?.onDismissed()
        }
    }

    companion object {
        /**
         * Shared by all instances and keyed by placement ID or objectId. Weak references let
         * abandoned adapters be garbage collected without explicit removal.
         */
        private val placementsInUse = PlacementsInUse<UnityFullscreenAdapter>()
    }
}
