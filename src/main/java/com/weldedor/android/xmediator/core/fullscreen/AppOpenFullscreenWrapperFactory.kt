/*
 * Makes the facade's app-open ads: each is a core AppOpen of the placement whose
 * listener reports to the format's notifier.
 */
package com.weldedor.android.xmediator.core.fullscreen

import android.app.Activity
import com.drabenex.xmediator.core.api.AppOpen
import com.drabenex.xmediator.core.api.entities.ImpressionData
import com.drabenex.xmediator.core.api.entities.LoadError
import com.drabenex.xmediator.core.api.entities.LoadResult
import com.drabenex.xmediator.core.api.entities.ShowError

internal class AppOpenFullscreenWrapperFactory(
    override val errorNotifier: FullscreenEventNotifier<*>,
) : FullscreenWrapperFactory<AppOpen> {

    /**
     * Each call builds a new wrapper around a new core ad; an IllegalStateException from
     * AppOpen.create reaches the caller, which AutoLoadingFullscreen.load reports as a failed
     * load.
     */
    override fun create(placementId: String): FullscreenWrapper<AppOpen> =
        object : FullscreenWrapper<AppOpen>(placementId, errorNotifier) {
            // Kotlin runs initializers in declaration order, so this is set before the init block
            // below and the listener goes onto an existing ad.
            override val ad: AppOpen = AppOpen.create(placementId)

            init {
                // Each core callback goes to the base class handler, which sets the state and
                // tells the notifier under this placement id; there is no reward callback, so
                // earnedReward is never called here.
                ad.listener = object : AppOpen.Listener {
                    override fun onLoaded(loadResult: LoadResult) = loaded(loadResult)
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

            // A null adSpace picks the core show without an ad space.
            override fun showAd(activity: Activity, adSpace: String?) =
                if (adSpace == null) ad.show(activity) else ad.show(activity, adSpace)

            override fun destroy() = ad.destroy()
        }
}
