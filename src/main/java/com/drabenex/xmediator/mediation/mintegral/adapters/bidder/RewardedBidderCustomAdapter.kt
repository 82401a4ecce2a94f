/*
 * Loads and shows a rewarded video that was won through bidding, using the SDK's bid reward video
 * handler with the token from the load parameters. load keeps the reward id and builds the handler
 * with the private callback object. The callback object turns SDK events into xmediator load, show
 * and reward events. show then replays the kept reward id to the SDK, and onAdClose grants the
 * reward before reporting the dismissal.
 */
package com.drabenex.xmediator.mediation.mintegral.adapters.bidder

import android.app.Activity

import com.drabenex.xmediator.core.domain.fullscreen.listeners.AdapterLoadInfo
import com.drabenex.xmediator.core.domain.fullscreen.listeners.AdapterShowListener
import com.drabenex.xmediator.core.domain.fullscreen.listeners.LoadableListener
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterLoadError
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterShowError
import com.drabenex.xmediator.core.domain.rewarded.RewardListener
import com.drabenex.xmediator.core.utils.logging.Category
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger
import com.drabenex.xmediator.mediation.mintegral.MintegralLoadParams
import com.drabenex.xmediator.mediation.mintegral.domain.FullScreenCustomAdapter
import com.drabenex.xmediator.mediation.mintegral.utils.loggerCategory
import com.mbridge.msdk.out.MBBidRewardVideoHandler
import com.mbridge.msdk.out.MBridgeIds
import com.mbridge.msdk.out.RewardInfo
import com.mbridge.msdk.out.RewardVideoWithCodeListener

internal class RewardedBidderCustomAdapter : FullScreenCustomAdapter {

    private var loadListener: LoadableListener? = null
    private var showListener: AdapterShowListener? = null
    private var bidHandler: MBBidRewardVideoHandler? = null
    /**
     * Gets the reward event when a closed ad was fully viewed. It stays null if setRewardListener
     * is never called, and then the reward is silently skipped.
     */
    private var rewardListener: RewardListener? = null
    /**
     * Set from the load parameters' reward id on every load, and read only by show.
     */
    private var bidPayload: String? = null

    override fun load(activity: Activity, loadParams: MintegralLoadParams) {
        XMediatorLogger.debug(Category.loggerCategory) { "load: $loadParams" }
        // Stored before the handler is built, so show always uses the reward id of the most recent
        // load.
        bidPayload = loadParams.rewardId
        val bidHandler =
            MBBidRewardVideoHandler(activity, loadParams.placementId, loadParams.unitId)
        // The listener is registered before loadFromBid so that no callback is lost.
        bidHandler.setRewardVideoListener(listener)
        bidHandler.loadFromBid(loadParams.bidToken)
        this.bidHandler = bidHandler
    }

    override fun setRewardListener(rewardListener: RewardListener?) {
        this.rewardListener = rewardListener
    }

    override fun destroy() {
        XMediatorLogger.debug(Category.loggerCategory) { "destroy" }
        // Only detaches callbacks. The handler stays referenced, so isReady keeps querying it.
        bidHandler?.setRewardVideoListener(null)
    }

    override fun isReady(): Boolean {
        // False until load has created a handler.
        return bidHandler?.isBidReady ?: false
    }

    override fun setLoadListener(loadListener: LoadableListener?) {
        this.loadListener = loadListener
    }

    override fun setShowListener(showListener: AdapterShowListener?) {
        this.showListener = showListener
    }

    override fun show() {
        XMediatorLogger.debug(Category.loggerCategory) { "show" }
        // Copied to a local so the smart cast after the blank check holds for a mutable property.
        val bidPayload = this.bidPayload
        // A null, empty or blank reward id falls back to the plain overload. For example, rewardId
        // "" calls showFromBid().
        if (!bidPayload.isNullOrBlank()) {
            bidHandler?.showFromBid(bidPayload)
        } else {
            bidHandler?.showFromBid()
        }
    }

    /**
     * One shared instance handles events for every handler this adapter creates.
     */
    private val listener = object : RewardVideoWithCodeListener {

        override fun onVideoComplete(ids: MBridgeIds?) {
            XMediatorLogger.debug(Category.loggerCategory) { "onVideoComplete: $ids" }
        }

        override fun onVideoAdClicked(ids: MBridgeIds?) {
            XMediatorLogger.debug(Category.loggerCategory) { "onVideoAdClicked: $ids" }
            // Clicks come only from this video callback. No other method here reports a click.
            showListener?.onClicked()
        }

        override fun onAdClose(mbridgeIds: MBridgeIds, rewardInfo: RewardInfo) {
            XMediatorLogger.debug(Category.loggerCategory) { "onAdClose: $mbridgeIds, $rewardInfo" }
            // The reward is granted only when the view counts as complete. An early close still
            // dismisses but earns nothing.
            if (rewardInfo.isCompleteView) {
                rewardListener?.onEarnReward()
            }
            // Dismissal always comes after any reward event.
            showListener?.onDismissed()
        }

        override fun onVideoLoadSuccess(mbridgeIds: MBridgeIds) {
            XMediatorLogger.info(Category.loggerCategory) {
                "onVideoLoadSuccess: $mbridgeIds, creativeId: ${bidHandler?.creativeIdWithUnitId}"
            }
            // Video load success marks the ad as loaded. onLoadSuccess only logs.
            loadListener?.onLoaded(AdapterLoadInfo(creativeId = bidHandler?.creativeIdWithUnitId))
        }

        override fun onShowFailWithCode(ids: MBridgeIds?, errorCode: Int, errorMsg: String?) {
            XMediatorLogger.error(Category.loggerCategory) {
                "onShowFailWithCode: $ids, code: $errorCode, message: $errorMsg"
            }
            // Only the code is forwarded; the message is logged.
            showListener?.onFailedToShow(
                AdapterShowError.ShowFailed(
                    errorCode
                )
            )
        }

        override fun onEndcardShow(ids: MBridgeIds?) {
            XMediatorLogger.debug(Category.loggerCategory) { "onEndcardShow: $ids" }
        }

        override fun onLoadSuccess(mbridgeIds: MBridgeIds) {
            // Logged only, so readiness waits for onVideoLoadSuccess.
            XMediatorLogger.debug(Category.loggerCategory) { "onLoadSuccess: $mbridgeIds" }
        }

        override fun onAdShow(mbridgeIds: MBridgeIds) {
            XMediatorLogger.debug(Category.loggerCategory) { "onAdShow: $mbridgeIds" }
            showListener?.onShowed()
        }

        override fun onVideoLoadFailWithCode(ids: MBridgeIds?, errorCode: Int, errorMsg: String?) {
            XMediatorLogger.error(Category.loggerCategory) {
                "onVideoLoadFailWithCode: $ids, code: $errorCode, message: $errorMsg"
            }
            // Passes the SDK's code and message through unchanged as a RequestFailed load error.
            loadListener?.onFailedToLoad(
                AdapterLoadError.RequestFailed(
                    errorCode,
                    message = errorMsg
                )
            )
        }
    }
}
