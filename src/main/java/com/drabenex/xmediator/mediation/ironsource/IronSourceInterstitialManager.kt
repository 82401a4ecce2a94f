/*
 * ironSource takes one process-wide demand-only interstitial listener. This one passes each event
 * on to the adapter listener registered for the event's instance id; an event for an id nobody
 * holds is dropped.
 */
package com.drabenex.xmediator.mediation.ironsource

import com.ironsource.mediationsdk.demandOnly.ISDemandOnlyInterstitialListener
import com.ironsource.mediationsdk.logger.IronSourceError

object IronSourceInterstitialManager : IronSourceManager<InterstitialAdapterListener>(), ISDemandOnlyInterstitialListener {
    override fun onInterstitialAdReady(instanceId: String) {
        getInstance(instanceId)?.onInterstitialAdReady(instanceId)
    }

    override fun onInterstitialAdLoadFailed(instanceId: String, ironSourceError: IronSourceError) {
        getInstance(instanceId)?.onInterstitialAdLoadFailed(instanceId, ironSourceError)
    }

    override fun onInterstitialAdOpened(instanceId: String) {
        getInstance(instanceId)?.onInterstitialAdOpened(instanceId)
    }

    override fun onInterstitialAdShowFailed(instanceId: String, ironSourceError: IronSourceError) {
        getInstance(instanceId)?.onInterstitialAdShowFailed(instanceId, ironSourceError)
    }

    override fun onInterstitialAdClicked(instanceId: String) {
        getInstance(instanceId)?.onInterstitialAdClicked(instanceId)
    }

    override fun onInterstitialAdClosed(instanceId: String) {
        getInstance(instanceId)?.onInterstitialAdClosed(instanceId)
    }
}
