/*
 * Callbacks a network adapter sends to the core while it loads, shows, is seen and expires, and
 * the information it attaches to them.
 */
package com.drabenex.xmediator.core.domain.fullscreen.listeners

import com.drabenex.xmediator.core.domain.mediation.errors.AdapterLoadError
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterShowError

data class AdapterLoadInfo @JvmOverloads constructor(
    val creativeId: String? = null,
    val networkName: String? = null,
    val extras: Map<String, Any> = emptyMap(),
)

data class AdapterImpressionInfo @JvmOverloads constructor(
    val ecpm: Float? = null,
    val extras: Map<String, Any?> = emptyMap(),
)

class AdapterExpirationInfo

interface LoadableListener {
    fun onLoaded() = onLoaded(AdapterLoadInfo())
    fun onLoaded(info: AdapterLoadInfo)
    fun onFailedToLoad(error: AdapterLoadError)
}

interface AdapterShowListener {
    fun onShowed()
    fun onClicked()
    fun onDismissed()
    fun onFailedToShow(error: AdapterShowError)
    fun onNetworkImpression() = onNetworkImpression(AdapterImpressionInfo())
    fun onNetworkImpression(info: AdapterImpressionInfo)
}

interface AdapterExpirationListener {
    fun onExpired(info: AdapterExpirationInfo)
}
