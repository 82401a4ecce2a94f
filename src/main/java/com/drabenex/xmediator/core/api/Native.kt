/*
 * Wraps native ad loading and showing in suspend helpers that forward to performLoad and
 * performShow, with showing run through actionRunner. Autorefresh moves to the main dispatcher and
 * then swaps an incoming ad into the held container view. On success the incoming ad replaces and
 * destroys the current one, and the listener hears a load and then a show. On failure the incoming
 * ad is destroyed and a placeholder is drawn if one is set. The container view, currentAd,
 * listener and placeholder are shared state read throughout these steps.
 */
package com.drabenex.xmediator.core.api

import android.view.ViewGroup
import com.drabenex.xmediator.core.domain.core.Either
import com.drabenex.xmediator.core.domain.native_.NativeAd
import com.drabenex.xmediator.core.domain.native_.NativeRenderConfiguration
import com.drabenex.xmediator.core.domain.native_.NativeShowConfiguration
import com.drabenex.xmediator.core.domain.waterfall.entities.result.LoadResultMapper
import com.drabenex.xmediator.core.utils.logging.Level
import kotlinx.coroutines.withContext

class Native {

    private suspend fun loadInner() {
        performLoad()
    }

    private suspend fun showInner(
        container: ViewGroup,
        renderConfiguration: NativeRenderConfiguration,
        adSpace: String,
        autorefresh: Boolean
    ) {
        performShow(container, renderConfiguration, adSpace, autorefresh)
    }

    private suspend fun showOuter(container: ViewGroup, renderConfiguration: NativeRenderConfiguration, adSpace: String, autorefresh: Boolean) {
        actionRunner.runAction("", {
            showInner(container, renderConfiguration, adSpace, autorefresh)
        })
    }

    private suspend fun autorefreshOuter(ad: NativeAd, nativeShowConfiguration: NativeShowConfiguration) {
        // Android views may only be changed on the main thread, so the removal and rendering below
        // run there.
        withContext(dispatchers.main.value) {
            autorefreshInner(ad, nativeShowConfiguration)
        }
    }

    private suspend fun autorefreshInner(
        ad: NativeAd,
        nativeShowConfiguration: NativeShowConfiguration
    ) {

        // The old content is cleared before the new ad renders into the same container. If the
        // view is null, nothing is cleared.
        viewHolder.view?.removeAllViews()

        val currentView = viewHolder.view
        // With no container to show it in, the incoming ad is destroyed here and currentAd is left
        // unchanged.
        if (currentView == null) {
            log(Level.ERROR) { "Native view is not available, discarding autorefreshed ad" }
            ad.destroy()
            return
        }

        val nativeCurrentView = currentView

        val showResult = ad.show(
            nativeCurrentView,
            nativeShowConfiguration.renderConfiguration,
            nativeShowConfiguration.adSpace,
            listener
        )

        when (showResult) {
            is Either.Success -> {
                log(Level.INFO) { "Autorefreshed native ad shown: $nativeShowConfiguration" }
                // currentAd is swapped only after a successful show, so a failed refresh leaves it
                // pointing at the previous ad.
                currentAd.destroy()
                currentAd = ad
                // Each refresh reports onLoaded before onShowed, mirroring a normal load followed
                // by a show.
                listener?.onLoaded(LoadResultMapper.toLoadResult(showResult.value.result))
                listener?.onShowed()

                onNativeShown(
                    showResult.value
                )
            }
            is Either.Error -> {
                logger.log(Level.INFO) { "Autorefreshed native ad failed to show: $nativeShowConfiguration, $showResult" }
                ad.destroy()
                // The view is read again after the show attempt rather than reusing currentView.
                val errorView = viewHolder.view
                if (errorView == null) {
                    log(Level.ERROR) { "Native view is not available after autorefresh failure" }
                    return
                }
                val errorPlaceholder = placeholder
                // With no placeholder set, the container stays empty, because its views were
                // removed at the start.
                if (errorPlaceholder != null) {
                    placeholderRenderer.render(errorPlaceholder, errorView)
                }
            }
        }
    }

}
