/*
 * Loads and shows an interstitial that was won through bidding, using the SDK's bid interstitial
 * handler with the token from the load parameters. load builds the handler and registers the
 * private callback object. The SDK then reports progress back through that object, which forwards
 * load results to the load listener and display events to the show listener. Both listeners are
 * plain mutable fields and are read only when a callback fires, so they can be set before or after
 * load but must be set before the matching event arrives.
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
import com.mbridge.msdk.newinterstitial.out.MBBidNewInterstitialHandler
import com.mbridge.msdk.newinterstitial.out.NewInterstitialWithCodeListener
import com.mbridge.msdk.out.MBridgeIds
import com.mbridge.msdk.out.RewardInfo

internal class InterstitialBidderCustomAdapter : FullScreenCustomAdapter {

    /**
     * Receives the loaded or failed-to-load outcome; stays null until setLoadListener is called,
     * and callbacks then report nothing.
     */
    private var loadListener: LoadableListener? = null
    private var showListener: AdapterShowListener? = null
    /**
     * Null until load runs; isReady, show and destroy all act through it and do nothing useful
     * while it is null.
     */
    private var bidHandler: MBBidNewInterstitialHandler? = null

    /**
     * Builds a fresh handler on every call, so a second load replaces the handler that show and
     * isReady use.
     */
    override fun load(activity: Activity, loadParams: MintegralLoadParams) {
        XMediatorLogger.debug(Category.loggerCategory) { "load: $loadParams" }
        val bidHandler =
            MBBidNewInterstitialHandler(activity, loadParams.placementId, loadParams.unitId)
        // The callback object is attached before loadFromBid so that no load outcome is missed.
        bidHandler.setRewardVideoListener(listener)
        bidHandler.loadFromBid(loadParams.bidToken)
        this.bidHandler = bidHandler
    }

    /**
     * Left empty because this adapter never reports a reward; the given listener is dropped.
     */
    override fun setRewardListener(rewardListener: RewardListener?) {
    }

    /**
     * Only detaches the callback object. The handler reference stays, so isReady still asks the
     * SDK afterwards.
     */
    override fun destroy() {
        bidHandler?.setRewardVideoListener(null)
    }

    override fun isReady(): Boolean {
        // Reports false before any load, when no handler exists yet.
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
        // Does nothing if load has not been called. The outcome arrives later through onAdShow or
        // onShowFailWithCode.
        bidHandler?.showFromBid()
    }

    /**
     * One instance is reused for every handler this adapter creates. It is the only route by which
     * SDK events reach the xmediator listeners.
     */
    private val listener = object : NewInterstitialWithCodeListener {

        override fun onEndcardShow(ids: MBridgeIds?) {
            XMediatorLogger.debug(Category.loggerCategory) { "onEndcardShow: $ids" }
        }

        override fun onVideoComplete(ids: MBridgeIds?) {
            XMediatorLogger.debug(Category.loggerCategory) { "onVideoComplete: $ids" }
        }

        override fun onAdClose(ids: MBridgeIds?, info: RewardInfo?) {
            XMediatorLogger.debug(Category.loggerCategory) { "onAdClose: $ids, $info" }
            // Every close is reported as a dismissal. Any reward info is logged only.
            showListener?.onDismissed()
        }

        override fun onAdShow(mbridgeIds: MBridgeIds) {
            XMediatorLogger.debug(Category.loggerCategory) { "onAdShow: $mbridgeIds" }
            showListener?.onShowed()
        }

        // Only logged, with no listener call, so no reward is ever forwarded from an interstitial.
        override fun onAdCloseWithNIReward(ids: MBridgeIds?, info: RewardInfo?) {
            XMediatorLogger.debug(Category.loggerCategory) { "onAdCloseWithNIReward: $ids" }
        }

        override fun onResourceLoadFailWithCode(ids: MBridgeIds?, errorCode: Int, errorMsg: String?) {
            XMediatorLogger.error(Category.loggerCategory) {
                "onResourceLoadFailWithCode: $ids, code: $errorCode, message: $errorMsg"
            }
            // The SDK's code and message are passed through unchanged in a RequestFailed error.
            loadListener?.onFailedToLoad(
                AdapterLoadError.RequestFailed(
                    errorCode,
                    message = errorMsg
                )
            )
        }

        override fun onShowFailWithCode(ids: MBridgeIds?, errorCode: Int, errorMsg: String?) {
            XMediatorLogger.error(Category.loggerCategory) {
                "onShowFailWithCode: $ids, code: $errorCode, message: $errorMsg"
            }
            // Only the error code goes into the show error. The message appears in the log above.
            showListener?.onFailedToShow(
                AdapterShowError.ShowFailed(
                    errorCode
                )
            )
        }

        override fun onAdClicked(mbridgeIds: MBridgeIds) {
            XMediatorLogger.debug(Category.loggerCategory) { "onAdClicked: $mbridgeIds" }
            showListener?.onClicked()
        }

        override fun onLoadCampaignSuccess(mbridgeIds: MBridgeIds) {
            // Campaign success is not treated as loaded. Readiness is reported only once the
            // resources finish loading.
            XMediatorLogger.debug(Category.loggerCategory) { "onLoadCampaignSuccess: $mbridgeIds" }
        }

        override fun onResourceLoadSuccess(mbridgeIds: MBridgeIds) {
            XMediatorLogger.info(Category.loggerCategory) {
                "onResourceLoadSuccess: $mbridgeIds, creativeId: ${bidHandler?.creativeIdWithUnitId}"
            }
            // The creative id is read from the current handler when the callback fires and may be
            // null.
            loadListener?.onLoaded(AdapterLoadInfo(bidHandler?.creativeIdWithUnitId))
        }
    }
}
