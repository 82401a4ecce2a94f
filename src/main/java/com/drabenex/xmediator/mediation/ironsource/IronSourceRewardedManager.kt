/*
 * ironSource takes one process-wide demand-only rewarded listener. This one passes each event on
 * to the listener registered for the event's instance id; an event for an id nobody holds is
 * dropped.
 */
package com.drabenex.xmediator.mediation.ironsource

import com.ironsource.mediationsdk.demandOnly.ISDemandOnlyRewardedVideoListener
import com.ironsource.mediationsdk.logger.IronSourceError

object IronSourceRewardedManager : IronSourceManager<ISDemandOnlyRewardedVideoListener>(), ISDemandOnlyRewardedVideoListener {
    override fun onRewardedVideoAdLoadSuccess(instanceId: String) {
        getInstance(instanceId)?.onRewardedVideoAdLoadSuccess(instanceId)
    }

    override fun onRewardedVideoAdLoadFailed(instanceId: String, ironSourceError: IronSourceError) {
        getInstance(instanceId)?.onRewardedVideoAdLoadFailed(instanceId, ironSourceError)
    }

    override fun onRewardedVideoAdOpened(instanceId: String) {
        getInstance(instanceId)?.onRewardedVideoAdOpened(instanceId)
    }

    override fun onRewardedVideoAdShowFailed(instanceId: String, ironSourceError: IronSourceError) {
        getInstance(instanceId)?.onRewardedVideoAdShowFailed(instanceId, ironSourceError)
    }

    override fun onRewardedVideoAdClicked(instanceId: String) {
        getInstance(instanceId)?.onRewardedVideoAdClicked(instanceId)
    }

    override fun onRewardedVideoAdRewarded(instanceId: String) {
        getInstance(instanceId)?.onRewardedVideoAdRewarded(instanceId)
    }

    override fun onRewardedVideoAdClosed(instanceId: String) {
        getInstance(instanceId)?.onRewardedVideoAdClosed(instanceId)
    }
}
