/*
 * The roles a network adapter's ad object plays for the core: it loads, shows (optionally for an
 * ad space), rewards and expires, and a network initializes before it creates adapters.
 */
package com.drabenex.xmediator.core.domain.mediation.adapters

import android.app.Activity
import android.content.Context
import com.drabenex.xmediator.core.domain.core.Either
import com.drabenex.xmediator.core.domain.fullscreen.listeners.AdapterExpirationListener
import com.drabenex.xmediator.core.domain.fullscreen.listeners.AdapterLoadInfo
import com.drabenex.xmediator.core.domain.fullscreen.listeners.AdapterShowListener
import com.drabenex.xmediator.core.domain.fullscreen.listeners.LoadableListener
import com.drabenex.xmediator.core.domain.mediation.MediationAdapterProperty
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterLoadError
import com.drabenex.xmediator.core.domain.rewarded.RewardListener
import java.lang.ref.WeakReference

interface InitializableNetwork {
    suspend fun initialize(
        params: Map<String, Any?>,
        context: Context,
        activity: WeakReference<Activity>,
    ): Either<AdapterLoadError, Unit>

    suspend fun isInitialized(params: Map<String, Any?>, context: Context): Either<AdapterLoadError, Boolean>
}

interface Loadable {
    var loadListener: LoadableListener?
    fun load()
    fun destroy()
}

interface Showable {
    var showListener: AdapterShowListener?
    fun isReady(): Boolean
    fun show(activity: Activity)
}

interface ShowableFromAdSpace {
    fun show(activity: Activity, adSpace: String)
}

interface Rewardable {
    var rewardListener: RewardListener?
}

interface Expirable {
    var expirationListener: AdapterExpirationListener?
}

/**
 * An adapter whose load information may change after the load (e.g. the ad network that won).
 */
interface AdapterLoadInfoProvider {
    val updatedLoadInfo: MediationAdapterProperty<AdapterLoadInfo>
}
