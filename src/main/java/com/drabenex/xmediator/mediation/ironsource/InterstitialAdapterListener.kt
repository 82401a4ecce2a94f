/*
 * The demand-only interstitial events of one instance id, as IronSourceInterstitialManager hands
 * them to the adapter that registered for that id.
 */
package com.drabenex.xmediator.mediation.ironsource

import com.ironsource.mediationsdk.logger.IronSourceError

interface InterstitialAdapterListener {
    fun onInterstitialAdReady(instanceId: String)
    fun onInterstitialAdLoadFailed(instanceId: String, ironSourceError: IronSourceError)
    fun onInterstitialAdOpened(instanceId: String)
    fun onInterstitialAdShowFailed(instanceId: String, ironSourceError: IronSourceError)
    fun onInterstitialAdClosed(instanceId: String)
    fun onInterstitialAdClicked(instanceId: String)
}
