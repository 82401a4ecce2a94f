/*
 * Wraps a Google app open ad for the mediation core. onLoad hands a fresh load handler to the
 * request loader, and isReady reports whether an ad object is held. showAd wires the callbacks
 * and shows the ad, and onDestroy releases it. The ad in appOpenAd and the scope in job are public
 * and mutable, and this class itself only clears them.
 */
package com.drabenex.xmediator.mediation.google_ads.internal

import android.app.Activity
import android.app.Application
import com.drabenex.xmediator.core.domain.appopen.AppOpenAdapter
import com.google.android.gms.ads.appopen.AppOpenAd
import java.lang.ref.WeakReference
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.cancel

internal class GoogleAppOpenAdapter(
    val loadParams: AdLoadParams,
    val activityWeakReference: WeakReference<Activity>,
    val applicationContext: Application,
    val logger: AdLogger,
    val adRequestResolver: AdRequestLoader,
    val ecpmCalculator: EcpmCalculator,
) : AppOpenAdapter() {
    var appOpenAd: AppOpenAd? = null
    var job: CoroutineScope? = null

    /**
     * Ready only means an ad object is held, not that it has not been shown yet.
     */
    override fun isReady(): Boolean = (appOpenAd != null).also { ready ->
        logger.log { "App open - isReady: $ready" }
    }

    override fun onDestroy() {
        logger.log { "App open - destroy" }
        // After destroy, isReady reports false and showAd does nothing, because every access to
        // the ad goes through a null-safe call.
        appOpenAd = null
        job?.cancel()
    }

    override fun onLoad() {
        logger.log { "App open - load" }
        val callback = AppOpenLoadHandler(this)
        adRequestResolver.load(callback)
    }

    override fun showAd(activity: Activity) {
        logger.log { "App open - show" }
        // Both listeners are attached before show so that the show, impression and paid events
        // reach this adapter. If no ad is held, these calls and show are skipped and nothing is
        // notified.
        appOpenAd?.fullScreenContentCallback = AppOpenFullScreenCallback(this)
        appOpenAd?.onPaidEventListener = AdValueListener(this)
        appOpenAd?.show(activity)
    }
}
