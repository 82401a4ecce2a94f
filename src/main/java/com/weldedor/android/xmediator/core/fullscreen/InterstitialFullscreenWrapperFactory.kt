/*
 * Makes the facade's interstitial ads: each is a core Interstitial of the placement whose
 * listener reports to the format's notifier.
 */
package com.weldedor.android.xmediator.core.fullscreen

import android.app.Activity
import com.drabenex.xmediator.core.api.Interstitial
import com.drabenex.xmediator.core.api.entities.ImpressionData
import com.drabenex.xmediator.core.api.entities.LoadError
import com.drabenex.xmediator.core.api.entities.LoadResult
import com.drabenex.xmediator.core.api.entities.ShowError

/**
 * Every wrapper this factory creates gets the same errorNotifier, so all of its interstitials
 * report to one notifier.
 */
internal class InterstitialFullscreenWrapperFactory(
    override val errorNotifier: FullscreenEventNotifier<*>,
) : FullscreenWrapperFactory<Interstitial> {

    /**
     * Each call builds a new wrapper around a freshly created core ad, and nothing here caches by
     * placementId.
     */
    override fun create(placementId: String): FullscreenWrapper<Interstitial> =
        object : FullscreenWrapper<Interstitial>(placementId, errorNotifier) {
            // Kotlin runs initializers in declaration order, so the ad exists before the init
            // block below attaches its listener.
            override val ad: Interstitial = Interstitial.create(placementId)

            init {
                // Each core callback is forwarded unchanged to the FullscreenWrapper method for
                // the same event.
                ad.listener = object : Interstitial.Listener {
                    override fun onLoaded(loadResult: LoadResult) = loaded(loadResult)
                    // The loadResult may be null on failure and is passed on as is.
                    override fun onFailedToLoad(loadError: LoadError, loadResult: LoadResult?) =
                        failedToLoad(loadError, loadResult)
                    override fun onShowed() = showed()
                    override fun onImpression(impressionData: ImpressionData) = impression(impressionData)
                    override fun onClicked() = clicked()
                    override fun onDismissed() = dismissed()
                    override fun onFailedToShow(showError: ShowError) = failedToShow(showError)
                }
            }

            override fun loadAd() = ad.load()

            override fun isAdReady(): Boolean = ad.isReady()

            // A null adSpace uses the one-argument show; otherwise the ad space is passed to the
            // core ad.
            override fun showAd(activity: Activity, adSpace: String?) =
                if (adSpace == null) ad.show(activity) else ad.show(activity, adSpace)

            // Destruction is left entirely to the core ad.
            override fun destroy() = ad.destroy()
        }
}
