/*
 * Runs on the main thread once ad mediation has started: loads the app-open ad that MyApp shows
 * when the app comes back to the foreground.
 */
package app.ads

import com.weldedor.android.xmediator.core.api.XMediatorAds

class PostInitTask : Runnable {
    override fun run() {
        XMediatorAds.appOpen.load("YOUR_APP_OPEN_PLACEMENT_ID")
    }
}
