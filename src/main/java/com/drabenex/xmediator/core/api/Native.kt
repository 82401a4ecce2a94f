/*
 * The public handle for native ads of one placement. load runs the waterfall for a new ad and
 * reports the result to the listener; show renders the loaded ad into the host app's container in
 * the layout the render configuration names, and with forceRefresh starts loading the next ad
 * once this one is shown, so a later show finds a fresh one.
 *
 * Wraps native ad loading and showing in suspend helpers that forward to performLoad and
 * performShow, with showing run through actionRunner. Autorefresh moves to the main dispatcher and
 * then swaps an incoming ad into the held container view. On success the incoming ad replaces and
 * destroys the current one, and the listener hears a load and then a show. On failure the incoming
 * ad is destroyed and a placeholder is drawn if one is set. The container view, currentAd,
 * listener and placeholder are shared state read throughout these steps.
 */
package com.drabenex.xmediator.core.api

import android.view.ViewGroup
import com.drabenex.xmediator.core.api.entities.CustomProperties
import com.drabenex.xmediator.core.api.entities.LoadError
import com.drabenex.xmediator.core.api.entities.ShowError
import com.drabenex.xmediator.core.api.listeners.LoadListener
import com.drabenex.xmediator.core.api.listeners.ShowListener
import com.drabenex.xmediator.core.di.DependencyContainer
import com.drabenex.xmediator.core.domain.ActionRunner
import com.drabenex.xmediator.core.domain.GlobalSemaphoreServiceDefault
import com.drabenex.xmediator.core.domain.adprovider.waterfall.WaterfallAdProvider
import com.drabenex.xmediator.core.domain.core.Either
import com.drabenex.xmediator.core.domain.native_.NativeAd
import com.drabenex.xmediator.core.domain.native_.NativeAdFactory
import com.drabenex.xmediator.core.domain.native_.NativeLayout
import com.drabenex.xmediator.core.domain.native_.NativeRenderConfiguration
import com.drabenex.xmediator.core.domain.native_.NativeShowConfiguration
import com.drabenex.xmediator.core.domain.native_.NativeShowErrorMapper
import com.drabenex.xmediator.core.domain.native_.NativeShowSuccess
import com.drabenex.xmediator.core.domain.tracking.AdNotifierProvider
import com.drabenex.xmediator.core.domain.waterfall.entities.request.AdType
import com.drabenex.xmediator.core.domain.waterfall.entities.result.WaterfallError
import com.drabenex.xmediator.core.domain.waterfall.entities.result.toLoadResult
import com.drabenex.xmediator.core.utils.CoroutineDispatchers
import com.drabenex.xmediator.core.utils.logging.AdTypeLogger
import com.drabenex.xmediator.core.utils.logging.Category
import com.drabenex.xmediator.core.utils.logging.Level
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger
import com.drabenex.xmediator.core.utils.short
import java.util.UUID
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class Native internal constructor(
    val placementId: String,
    private val adFactory: NativeAdFactory,
    private val dispatchers: CoroutineDispatchers,
    private val logger: AdTypeLogger,
    private val disableRefreshTimer: Boolean,
) {
    /**
     * Load callbacks come from LoadListener; of the show callbacks only onShowed, onFailedToShow
     * and onDismissed must be given.
     */
    interface Listener : LoadListener, ShowListener

    /**
     * The container the last shown ad went into.
     */
    private class ViewHolder(var view: ViewGroup? = null)

    private var listener: Listener? = null
    private val viewHolder = ViewHolder()
    private var currentAd: NativeAd = adFactory.create()
    private val shownAds = mutableListOf<NativeAd>()
    /**
     * The container each shown ad went into.
     */
    private val shownAdContainers = mutableMapOf<NativeAd, ViewGroup>()
    private var placeholder: NativeLayout? = null
    private val placeholderRenderer = PlaceholderRenderer()
    private val actionRunner: ActionRunner = GlobalSemaphoreServiceDefault()
    private val scope = CoroutineScope(
        SupervisorJob() + dispatchers.lazyMain.value + CoroutineExceptionHandler { _, throwable ->
            log(Level.ERROR) { "Native exception caught: $throwable" }
        },
    )

    fun setListener(listener: Listener?) {
        this.listener = listener
    }

    fun isReady(): Boolean = currentAd.isReady

    @JvmOverloads
    fun load(customProperties: CustomProperties = CustomProperties()) {
        log(Level.INFO) { "Called Native#load()" }
        scope.launch { loadInner(customProperties) }
    }

    fun show(
        container: ViewGroup,
        renderConfiguration: NativeRenderConfiguration,
        adSpace: String?,
        forceRefresh: Boolean,
    ) {
        log(Level.INFO) { "Called Native#show() adSpace: $adSpace forceRefresh: $forceRefresh" }
        scope.launch { showOuter(container, renderConfiguration, adSpace, forceRefresh) }
    }

    fun destroy() {
        log(Level.INFO) { "Called Native#destroy()" }
        scope.cancel()
        currentAd.destroy()
        shownAds.forEach { it.destroy() }
        shownAds.clear()
        shownAdContainers.clear()
        viewHolder.view = null
        listener = null
    }

    /**
     * Loads into the current ad, or into a new one when the current ad was already shown.
     */
    private suspend fun performLoad(customProperties: CustomProperties = CustomProperties()) {
        if (shownAds.contains(currentAd)) currentAd = adFactory.create()
        val ad = currentAd
        when (val result = ad.load(customProperties)) {
            is Either.Success -> {
                log(Level.INFO) { "Native loaded - ${result.value.describeNetwork()}" }
                listener?.onLoaded(result.value.toLoadResult())
            }
            is Either.Error -> {
                log(Level.INFO) { "Native failed to load: ${result.error}" }
                when (val error = result.error) {
                    is WaterfallError.NoFill -> listener?.onFailedToLoad(LoadError.NoFill, error.loadResult.toLoadResult())
                    is WaterfallError.RequestFailed -> listener?.onFailedToLoad(LoadError.RequestFailed(error.httpError), null)
                    WaterfallError.AppDisabled -> listener?.onFailedToLoad(LoadError.AppDisabled, null)
                    WaterfallError.PlacementDisabled -> listener?.onFailedToLoad(LoadError.PlacementDisabled, null)
                }
            }
        }
    }

    private suspend fun performShow(
        container: ViewGroup,
        renderConfiguration: NativeRenderConfiguration,
        adSpace: String?,
        forceRefresh: Boolean,
    ) {
        val ad = currentAd
        if (!ad.isReady) {
            listener?.onFailedToShow(ShowError.Loading)
            return
        }
        container.removeAllViews()
        viewHolder.view = container
        when (val showResult = ad.show(container, renderConfiguration, adSpace, listener)) {
            is Either.Success -> {
                // An earlier ad is destroyed once its container was cleared for this one or has
                // left the screen; one still shown in another screen's container stays.
                shownAds.filter { it !== ad && shownAdContainers[it].let { view -> view === container || view?.isAttachedToWindow != true } }
                    .forEach { it.destroy(); shownAds.remove(it); shownAdContainers.remove(it) }
                shownAds += ad
                shownAdContainers[ad] = container
                listener?.onShowed()
                onNativeShown(showResult.value)
                if (forceRefresh) performLoad()
            }
            is Either.Error -> {
                log(Level.INFO) { "Native failed to show: ${showResult.error}" }
                listener?.onFailedToShow(NativeShowErrorMapper.toShowError(showResult.error))
            }
        }
    }

    private fun onNativeShown(showSuccess: NativeShowSuccess) {
        log(Level.INFO) {
            "(lid:${showSuccess.result.adLifecycle.id}) Native shown, first show: ${showSuccess.firstShow} - " +
                showSuccess.result.describeNetwork()
        }
    }

    private fun log(level: Level, message: () -> String) = logger.log(level, message)

    /**
     * Draws the placeholder layout into the container.
     */
    private class PlaceholderRenderer {
        fun render(placeholder: NativeLayout, view: ViewGroup) {
            val layout = placeholder as NativeLayout.LayoutResource
            android.view.LayoutInflater.from(view.context).inflate(layout.layout, view, true)
        }
    }

    /** The native ad sizes the ad cache keeps apart. */
    enum class Size { COMPACT, STANDARD }

    companion object {
        /**
         * Makes a Native for the placement on the started SDK; disableRefreshTimer leaves the
         * shown ad in place until the app shows again.
         */
        @JvmStatic
        @JvmOverloads
        fun create(placementId: String, disableRefreshTimer: Boolean = false): Native {
            val uuid = UUID.randomUUID().short()
            val logger = AdTypeLogger(AdType.NATIVE, uuid, placementId)
            val notifierService = DependencyContainer.provideNotifierService(AdType.NATIVE, uuid)
            val adProviderService = WaterfallAdProvider(
                DependencyContainer.requireApplication(),
                DependencyContainer.waterfallApi,
                AdType.NATIVE,
                DependencyContainer.mediationNetworkProvider,
                DependencyContainer.coroutineDispatchers,
            )
            val adFactory = NativeAdFactory {
                NativeAd(placementId, adProviderService, AdNotifierProvider(AdType.NATIVE, notifierService), logger)
            }
            XMediatorLogger.debug(Category.native) { "Native created for placement $placementId" }
            return Native(placementId, adFactory, DependencyContainer.coroutineDispatchers, logger, disableRefreshTimer)
        }
    }


    private suspend fun loadInner(customProperties: CustomProperties) {
        performLoad(customProperties)
    }

    private suspend fun showInner(
        container: ViewGroup,
        renderConfiguration: NativeRenderConfiguration,
        adSpace: String?,
        autorefresh: Boolean
    ) {
        performShow(container, renderConfiguration, adSpace, autorefresh)
    }

    private suspend fun showOuter(container: ViewGroup, renderConfiguration: NativeRenderConfiguration, adSpace: String?, autorefresh: Boolean) {
        actionRunner.invoke("", {
            showInner(container, renderConfiguration, adSpace, autorefresh)
        })
    }

    private suspend fun autorefreshOuter(ad: NativeAd, nativeShowConfiguration: NativeShowConfiguration) {
        // Android views may only be changed on the main thread, so the removal and rendering below
        // run there.
        withContext(dispatchers.lazyMain.value) {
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
            nativeShowConfiguration.configuration,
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
                listener?.onLoaded(showResult.value.result.toLoadResult())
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
