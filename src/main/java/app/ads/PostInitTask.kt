/*
 * Runs on the main thread once ad mediation has started: loads the app-open ad that MyApp shows
 * when the app comes back to the foreground, and the native ad whose load lets showNativeAd fill
 * the screens' ad containers (a show asked for before then waits for this load), the interstitial
 * that ends onboarding and the rewarded ad that gives the word game's hint.
 */
package app.ads

import com.weldedor.android.xmediator.core.api.XMediatorAds

class PostInitTask : Runnable {
    override fun run() {
        XMediatorAds.appOpen.load("YOUR_APP_OPEN_PLACEMENT_ID")
        XMediatorAds.native.load("YOUR_NATIVE_PLACEMENT_ID")
        XMediatorAds.interstitial.load("YOUR_INTERSTITIAL_PLACEMENT_ID")
        XMediatorAds.rewarded.load("YOUR_REWARDED_PLACEMENT_ID")
    }
}
