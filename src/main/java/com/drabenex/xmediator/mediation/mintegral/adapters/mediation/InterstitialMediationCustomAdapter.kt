/*
 * Adapts a Mintegral interstitial handler to the mediation layer's full-screen adapter contract.
 * Each load builds a new handler for the given placement and unit, attaches one shared callback
 * object and starts the request. The SDK then reports back through that object, which passes load
 * results to the stored load listener and show, click, dismiss and show-failure events to the
 * stored show listener. Listeners are read only when a callback fires, so they may be set before
 * or after load, but any event that arrives while its listener is null is dropped. There is no
 * reward path, because setRewardListener ignores its argument.
 */
package com.drabenex.xmediator.mediation.mintegral.adapters.mediation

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
import com.mbridge.msdk.newinterstitial.out.MBNewInterstitialHandler
import com.mbridge.msdk.newinterstitial.out.NewInterstitialWithCodeListener
import com.mbridge.msdk.out.MBridgeIds
import com.mbridge.msdk.out.RewardInfo

internal class InterstitialMediationCustomAdapter : FullScreenCustomAdapter {

    /**
     * Replaced on every load. It is null until the first load, which keeps isReady false and makes
     * show a no-op.
     */
    private var interstitialHandler: MBNewInterstitialHandler? = null
    private var loadListener: LoadableListener? = null
    private var showListener: AdapterShowListener? = null

    override fun load(activity: Activity, loadParams: MintegralLoadParams) {
        XMediatorLogger.debug(Category.loggerCategory) { "[Mintegral] Interstitial load $loadParams" }
        // The callback object is attached before load() starts the request, so the callbacks for
        // this request reach interstitialListener.
        interstitialHandler = MBNewInterstitialHandler(activity, loadParams.placementId, loadParams.unitId).apply {
            setInterstitialVideoListener(interstitialListener)
            load()
        }
    }

    override fun setRewardListener(listener: RewardListener?) {
        // No reward
    }

    override fun destroy() {
        XMediatorLogger.debug(Category.loggerCategory) { "[Mintegral] Interstitial destroy" }
        // Only the callbacks are detached. The handler reference stays, so isReady and show still
        // consult it afterwards.
        interstitialHandler?.setInterstitialVideoListener(null)
    }

    /**
     * The safe call yields null when no handler exists, and comparing with true turns that into
     * false.
     */
    override fun isReady(): Boolean = interstitialHandler?.isReady == true

    override fun setLoadListener(listener: LoadableListener?) {
        loadListener = listener
    }

    override fun setShowListener(listener: AdapterShowListener?) {
        showListener = listener
    }

    override fun show() {
        XMediatorLogger.debug(Category.loggerCategory) { "[Mintegral] Interstitial show" }
        // Without a prior load this does nothing. The outcome arrives later through onAdShow or
        // onShowFailWithCode.
        interstitialHandler?.show()
    }

    /**
     * This property is initialised during construction, so it is already set when load uses it,
     * even though it is declared below the methods.
     */
    private val interstitialListener = object : NewInterstitialWithCodeListener {
        override fun onAdShow(ids: MBridgeIds) {
            XMediatorLogger.debug(Category.loggerCategory) { "[Mintegral] Interstitial onAdShow $ids" }
            showListener?.onShowed()
        }

        override fun onAdClose(ids: MBridgeIds, rewardInfo: RewardInfo) {
            XMediatorLogger.debug(Category.loggerCategory) { "[Mintegral] Interstitial onAdClose $ids reward: $rewardInfo" }
            showListener?.onDismissed()
        }

        // Only logged: an interstitial grants no reward, so nothing is forwarded.
        override fun onAdCloseWithNIReward(ids: MBridgeIds?, rewardInfo: RewardInfo) {
            XMediatorLogger.debug(Category.loggerCategory) { "[Mintegral] Interstitial onAdCloseWithNIReward $ids reward: $rewardInfo" }
        }

        override fun onResourceLoadSuccess(ids: MBridgeIds) {
            XMediatorLogger.info(Category.loggerCategory) { "[Mintegral] Interstitial onResourceLoadSuccess $ids" }
            // The handler field is read at callback time, so the creative id comes from the
            // handler built by the latest load.
            loadListener?.onLoaded(AdapterLoadInfo(interstitialHandler?.creativeIdWithUnitId))
        }

        override fun onResourceLoadFailWithCode(ids: MBridgeIds?, errorCode: Int, msg: String?) {
            XMediatorLogger.error(Category.loggerCategory) { "[Mintegral] Interstitial onResourceLoadFailWithCode $ids msg: $errorCode error: $msg" }
            // The SDK error code and the possibly null message go unchanged into RequestFailed.
            loadListener?.onFailedToLoad(AdapterLoadError.RequestFailed(errorCode, message = msg))
        }

        override fun onShowFailWithCode(ids: MBridgeIds?, errorCode: Int, msg: String?) {
            XMediatorLogger.error(Category.loggerCategory) { "[Mintegral] Interstitial onShowFailWithCode $ids msg: $errorCode error: $msg" }
            // Only the error code is forwarded, and the message reaches the log alone.
            showListener?.onFailedToShow(AdapterShowError.ShowFailed(errorCode))
        }

        // This callback and the end-card and campaign-load callbacks below are only logged.
        // Readiness is signalled by onResourceLoadSuccess, not onLoadCampaignSuccess.
        override fun onVideoComplete(ids: MBridgeIds) {
            XMediatorLogger.debug(Category.loggerCategory) { "[Mintegral] Interstitial onVideoComplete $ids" }
        }

        override fun onAdClicked(ids: MBridgeIds) {
            XMediatorLogger.debug(Category.loggerCategory) { "[Mintegral] Interstitial onAdClicked $ids" }
            showListener?.onClicked()
        }

        override fun onEndcardShow(ids: MBridgeIds) {
            XMediatorLogger.debug(Category.loggerCategory) { "[Mintegral] Interstitial onEndcardShow $ids" }
        }

        override fun onLoadCampaignSuccess(ids: MBridgeIds) {
            XMediatorLogger.debug(Category.loggerCategory) { "[Mintegral] Interstitial onLoadCampaignSuccess $ids" }
        }
    }
}
