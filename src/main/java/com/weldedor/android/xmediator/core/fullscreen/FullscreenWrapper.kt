/*
 * One fullscreen ad of a placement as the facade keeps it: it loads once and shows once, then
 * is finished, and it reports each of its ad's events to the format's notifier under the
 * placement id. The format's wrapper factory makes it around the core ad object.
 */
package com.weldedor.android.xmediator.core.fullscreen

import android.app.Activity
import com.drabenex.xmediator.core.api.entities.ImpressionData
import com.drabenex.xmediator.core.api.entities.LoadError
import com.drabenex.xmediator.core.api.entities.LoadResult
import com.drabenex.xmediator.core.api.entities.ShowError

internal abstract class FullscreenWrapper<T>(
    val placementId: String,
    private val eventNotifier: FullscreenEventNotifier<*>,
) {
    enum class State { IDLE, LOADING, LOADED, FAILED, SHOWING, FINISHED }

    @Volatile
    var state: State = State.IDLE
        private set

    /** The result of the load that filled this ad; null until it loaded. */
    var loadResult: LoadResult? = null
        private set

    /** Told once the ad is finished: dismissed, or failed to load or show. */
    var onFinished: (() -> Unit)? = null

    abstract val ad: T

    protected abstract fun loadAd()

    protected abstract fun isAdReady(): Boolean

    protected abstract fun showAd(activity: Activity, adSpace: String?)

    abstract fun destroy()

    fun load() {
        state = State.LOADING
        loadAd()
    }

    fun isLoading(): Boolean = state == State.LOADING

    fun isReady(): Boolean = state == State.LOADED && isAdReady()

    fun show(activity: Activity, adSpace: String?) {
        state = State.SHOWING
        showAd(activity, adSpace)
    }

    protected fun loaded(result: LoadResult) {
        loadResult = result
        state = State.LOADED
        eventNotifier.onLoaded(placementId, result)
    }

    protected fun failedToLoad(error: LoadError, result: LoadResult?) {
        state = State.FAILED
        eventNotifier.onFailedToLoad(placementId, error, result)
        finish()
    }

    protected fun showed() = eventNotifier.onShowed(placementId)

    protected fun impression(data: ImpressionData) = eventNotifier.onImpression(placementId, data)

    protected fun clicked() = eventNotifier.onClicked(placementId)

    protected fun earnedReward() = eventNotifier.onEarnedReward(placementId)

    protected fun dismissed() {
        eventNotifier.onDismissed(placementId)
        finish()
    }

    protected fun failedToShow(error: ShowError) {
        eventNotifier.onFailedToShow(placementId, error)
        // Only a show that failed or found the ad gone uses the ad up; a refused show (capped,
        // not loaded yet) leaves it loaded.
        when (error) {
            is ShowError.ShowFailed, ShowError.NoLongerAvailable, ShowError.AlreadyUsed -> finish()
            else -> if (state == State.SHOWING) state = State.LOADED
        }
    }

    private fun finish() {
        if (state != State.FAILED) state = State.FINISHED
        onFinished?.invoke()
    }
}

/** Makes the wrapper of a new ad of the format for a placement. */
internal interface FullscreenWrapperFactory<T> {
    /** The format's notifier, told of an ad that could not even be made. */
    val errorNotifier: FullscreenEventNotifier<*>

    fun create(placementId: String): FullscreenWrapper<T>
}
