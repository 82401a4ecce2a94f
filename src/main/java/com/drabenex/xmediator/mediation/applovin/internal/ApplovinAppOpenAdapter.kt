/*
 * Exposes AppOpenAdapter2 through the AppOpenAdapter lifecycle. Each hook forwards to that object,
 * which holds the ad unit id, listeners, ad instance and configuration. onLoad must run before
 * either show hook, because it creates the MaxAppOpenAd and links the owner.
 */
package com.drabenex.xmediator.mediation.applovin.internal

import android.app.Activity
import com.applovin.mediation.ads.MaxAppOpenAd
import com.drabenex.xmediator.core.domain.appopen.AppOpenAdapter
import com.drabenex.xmediator.core.domain.fullscreen.listeners.AdapterShowListener
import com.drabenex.xmediator.core.domain.mediation.adapters.ShowableFromAdSpace
import com.drabenex.xmediator.core.utils.logging.Category
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger

internal class ApplovinAppOpenAdapter(private val appOpen: AppOpenAdHandler) : AppOpenAdapter(), ShowableFromAdSpace {
    override var showListener: AdapterShowListener?
        get() = appOpen.showListener
        set(value) {
            appOpen.showListener = value
        }

    override fun isReady(): Boolean = appOpen.isReady()

    /**
     * Destroys the MAX ad and drops the references held by appOpen.
     */
    override fun onDestroy() {
        appOpen.owner = null
        appOpen.appOpenAd?.destroy()
        appOpen.appOpenAd = null
    }

    override fun onLoad() {
        // Every load links this adapter as owner and creates a fresh MaxAppOpenAd, replacing any
        // previous one.
        appOpen.owner = this
        appOpen.appOpenAd = MaxAppOpenAd(appOpen.adUnitId)
            .apply {
                // One listener instance handles both ad and revenue callbacks
                val listener = appOpen.AppOpenListener()
                setListener(listener)
                setRevenueListener(listener)
            }
        // In test mode the SDK is told not to retry failed loads automatically.
        if (appOpen.testMode) {
            XMediatorLogger.debug(Category.applovinTag) { "Disabling auto-retries" }
            appOpen.appOpenAd?.setExtraParameter("disable_auto_retries", "true")
        }
        // Keys and values must be Strings, or the cast throws. This runs after the ad is created
        // and before load starts.
        appOpen.loadExtraParams.forEach {
            appOpen.appOpenAd?.setExtraParameter(it.key as String, it.value as String)
        }
        appOpen.load()
    }

    /**
     * A plain show goes to appOpen.show. The ad-space overload goes to appOpen's ad-space show.
     */
    override fun showAd(activity: Activity) {
        appOpen.show(activity)
    }

    override fun show(activity: Activity, adSpace: String) {
        appOpen.show(activity, adSpace)
    }
}
