/*
 * Adapts a Mintegral rewarded video handler to the mediation layer's full-screen adapter contract.
 * Each load keeps the reward id and builds a new handler, attaching one shared callback object
 * before the request starts. Show later passes that id to the SDK when it is not blank. SDK
 * callbacks go to whichever load, show and reward listeners are stored at that moment, so events
 * that arrive while a listener is null are dropped. A reward is granted only on close, only when
 * the SDK reports a complete view, and always before the dismissal is reported.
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
import com.mbridge.msdk.out.MBRewardVideoHandler
import com.mbridge.msdk.out.MBridgeIds
import com.mbridge.msdk.out.RewardInfo
import com.mbridge.msdk.out.RewardVideoWithCodeListener

internal class RewardedMediationCustomAdapter : FullScreenCustomAdapter {

    /**
     * Replaced on every load and null before the first, which keeps isReady false and makes show a
     * no-op.
     */
    private var rewardVideoHandler: MBRewardVideoHandler? = null
    /**
     * Overwritten by each load with loadParams.rewardId. Show reads it, so the id given to the
     * latest load is the one sent.
     */
    private var customData: String? = null
    private var loadListener: LoadableListener? = null
    private var showListener: AdapterShowListener? = null
    private var rewardListener: RewardListener? = null

    override fun load(activity: Activity, loadParams: MintegralLoadParams) {
        XMediatorLogger.debug(Category.loggerCategory) { "[Mintegral] Rewarded load $loadParams" }
        customData = loadParams.rewardId
        // The callback object is attached before load() starts the request, so this request's
        // callbacks reach the listener property.
        rewardVideoHandler = MBRewardVideoHandler(activity, loadParams.placementId, loadParams.unitId).apply {
            setRewardVideoListener(listener)
            load()
        }
    }

    override fun setRewardListener(listener: RewardListener?) {
        this.rewardListener = listener
    }

    override fun destroy() {
        XMediatorLogger.debug(Category.loggerCategory) { "[Mintegral] Rewarded destroy" }
        // Only the callbacks are detached. The handler reference stays, so isReady and show still
        // consult it.
        rewardVideoHandler?.setRewardVideoListener(null)
    }

    /**
     * Comparing with true turns a missing handler into false instead of null.
     */
    override fun isReady(): Boolean = rewardVideoHandler?.isReady == true

    override fun setLoadListener(listener: LoadableListener?) {
        loadListener = listener
    }

    override fun setShowListener(listener: AdapterShowListener?) {
        showListener = listener
    }

    override fun show() {
        XMediatorLogger.debug(Category.loggerCategory) { "[Mintegral] Rewarded show" }
        // The reward id is only passed on when one was given
        customData?.takeIf { it.isNotBlank() }?.let {
            rewardVideoHandler?.show(it)
        } ?: rewardVideoHandler?.show()
    }

    /**
     * This property is initialised during construction, so load can attach it even though it is
     * declared below the methods.
     */
    private val listener = object : RewardVideoWithCodeListener {
        override fun onAdShow(ids: MBridgeIds) {
            XMediatorLogger.debug(Category.loggerCategory) { "[Mintegral] Rewarded onAdShow $ids" }
            showListener?.onShowed()
        }

        override fun onAdClose(ids: MBridgeIds, rewardInfo: RewardInfo) {
            XMediatorLogger.debug(Category.loggerCategory) { "[Mintegral] Rewarded onAdClose $ids $rewardInfo" }
            // Only a complete view earns the reward, and onEarnReward runs before onDismissed, so
            // the reward is reported before the close.
            if (rewardInfo.isCompleteView) {
                rewardListener?.onEarnReward()
            }
            showListener?.onDismissed()
        }

        override fun onVideoLoadSuccess(ids: MBridgeIds) {
            XMediatorLogger.info(Category.loggerCategory) { "[Mintegral] Rewarded onVideoLoadSuccess $ids" }
            // Readiness is signalled here rather than in onLoadSuccess, which only logs. The
            // creative id is read from the handler current at callback time.
            loadListener?.onLoaded(AdapterLoadInfo(rewardVideoHandler?.creativeIdWithUnitId))
        }

        override fun onLoadSuccess(ids: MBridgeIds) {
            XMediatorLogger.debug(Category.loggerCategory) { "[Mintegral] Rewarded onLoadSuccess $ids" }
        }

        override fun onShowFailWithCode(ids: MBridgeIds?, errorCode: Int, msg: String?) {
            XMediatorLogger.error(Category.loggerCategory) { "[Mintegral] Rewarded onShowFailWithCode $ids msg: $errorCode error: $msg" }
            // Only the error code is forwarded, and the message reaches the log alone.
            showListener?.onFailedToShow(AdapterShowError.ShowFailed(errorCode))
        }

        override fun onVideoLoadFailWithCode(ids: MBridgeIds?, errorCode: Int, msg: String?) {
            XMediatorLogger.error(Category.loggerCategory) { "[Mintegral] Rewarded onVideoLoadFailWithCode $ids msg: $errorCode error: $msg" }
            // The SDK error code and the possibly null message go unchanged into RequestFailed.
            loadListener?.onFailedToLoad(AdapterLoadError.RequestFailed(errorCode, message = msg))
        }

        override fun onVideoAdClicked(ids: MBridgeIds) {
            XMediatorLogger.debug(Category.loggerCategory) { "[Mintegral] Rewarded onVideoAdClicked $ids" }
            showListener?.onClicked()
        }

        // Only logged: the reward is decided in onAdClose, not on video completion.
        override fun onVideoComplete(ids: MBridgeIds) {
            XMediatorLogger.debug(Category.loggerCategory) { "[Mintegral] Rewarded onVideoComplete $ids" }
        }

        override fun onEndcardShow(ids: MBridgeIds) {
            XMediatorLogger.debug(Category.loggerCategory) { "[Mintegral] Rewarded onEndcardShow $ids" }
        }
    }
}
