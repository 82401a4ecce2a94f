/*
 * Exposes the native ad API and keeps one NativeWrapper per placement id in a concurrent map: load
 * fills the map, and isReady and show read it. The first load for a placement builds a wrapper
 * through NativeWrapperFactory and starts its load. Later calls reuse that wrapper without loading
 * again, and when a toggle is on they replay any stored load result to listeners. Show renders
 * through the placement's wrapper into a container the caller supplies; showing a placement that
 * was never loaded reports NotRequested through NativeEventNotifier.
 */
package com.weldedor.android.xmediator.core.api

import android.view.ViewGroup
import com.drabenex.xmediator.core.api.entities.ImpressionData
import com.drabenex.xmediator.core.api.entities.LoadResult
import com.drabenex.xmediator.core.api.entities.ShowError
import com.drabenex.xmediator.core.domain.native_.NativeRenderConfiguration
import com.drabenex.xmediator.core.utils.XMediatorToggles
import com.drabenex.xmediator.core.utils.logging.Category
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger
import com.weldedor.android.xmediator.core.nativeads.NativeEventNotifier
import com.weldedor.android.xmediator.core.nativeads.NativeWrapper
import com.weldedor.android.xmediator.core.nativeads.NativeWrapperFactory
import java.util.concurrent.ConcurrentHashMap

class NativeAds internal constructor(
    private val eventNotifier: NativeEventNotifier,
    private val wrapperFactory: NativeWrapperFactory,
) {

    /**
     * Entries are only added, by load, and nothing in this class removes them, so a placement
     * keeps its wrapper for the life of this object.
     */
    private val wrappers = ConcurrentHashMap<String, NativeWrapper>()

    fun addListener(listener: Listener) {
        XMediatorLogger.debug(Category.nativeAds) { addListenerMessage() }
        eventNotifier.addListener(listener)
    }

    fun removeListener(listener: Listener) {
        XMediatorLogger.debug(Category.nativeAds) { removeListenerMessage() }
        eventNotifier.removeListener(listener)
    }

    fun isReady(placementId: String): Boolean {
        // A placement with no wrapper, meaning load was never called for it, counts as not ready.
        val isReady = wrappers[placementId]?.isReady() ?: false
        XMediatorLogger.info(Category.nativeAds) { isReadyMessage(placementId, isReady) }
        return isReady
    }

    fun load(placementId: String) {
        XMediatorLogger.info(Category.nativeAds) { loadMessage(placementId) }

        var wrapper = wrappers[placementId]
        // Only the first load for a placement creates and loads a wrapper; later calls skip this
        // block, so wrapper.load is not called again for that placement.
        if (wrapper == null) {
            wrapper = wrapperFactory.create(placementId)
            wrappers[placementId] = wrapper
            wrapper.load()
        }
        // The replay applies to new and existing wrappers alike whenever loadResult is non-null.
        // For example, a second load after the wrapper has stored a result sends onLoaded to
        // listeners again.
        if (XMediatorToggles.isResendLoadCallbackEnabled) {
            wrapper.loadResult?.let {
                XMediatorLogger.debug(Category.nativeAds) { resendLoadMessage(placementId) }
                eventNotifier.onLoaded(placementId, it)
            }
        }
    }

    fun show(
        container: ViewGroup,
        placementId: String,
        configuration: NativeRenderConfiguration,
        adSpace: String? = null
    ) {
        XMediatorLogger.info(Category.nativeAds) { showMessage(placementId) }
        // adSpace defaults to null and is passed to the wrapper unchanged.
        wrappers[placementId]?.show(
            container, configuration, adSpace
        )
            ?: run {
                // With no wrapper for the placement, nothing is rendered; listeners get
                // ShowError.NotRequested instead.
                XMediatorLogger.warning(Category.nativeAds) { cannotShowMessage(placementId) }
                eventNotifier.onFailedToShow(placementId, ShowError.NotRequested)
            }
    }

    /**
     * onLoaded and onClicked have empty default bodies, so an implementer must supply onShowed,
     * onImpression and onFailedToShow.
     */
    interface Listener {
        fun onLoaded(placementId: String, loadResult: LoadResult) {}
        fun onShowed(placementId: String)
        fun onImpression(placementId: String, impressionData: ImpressionData)
        fun onClicked(placementId: String) {}
        fun onFailedToShow(placementId: String, showError: ShowError)
    }

    companion object {
        private fun loadMessage(placementId: String): String {
            return "Called #load { placement_id: $placementId"
        }

        private fun resendLoadMessage(placementId: String): String {
            return "Resending load for placementId $placementId"
        }

        private fun showMessage(placementId: String): String {
            return "Called #show { placement_id: $placementId"
        }

        private fun cannotShowMessage(placementId: String): String {
            return "Can't show with placement_id: $placementId that was not requested"
        }

        private fun addListenerMessage(): String {
            return "Called #addListener"
        }

        private fun removeListenerMessage(): String {
            return "Called #removeListener"
        }

        private fun isReadyMessage(
            placementId: String,
            isReady: Boolean
        ): String {
            return "Called #isReady { placement_id: $placementId, is_ready: $isReady"
        }
    }
}
