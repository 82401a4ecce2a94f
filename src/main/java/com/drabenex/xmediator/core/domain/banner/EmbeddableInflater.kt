/*
 * Owns the view a banner shows its ads in: the host view, the ad view currently attached, and
 * teardown.
 */
package com.drabenex.xmediator.core.domain.banner

import android.view.View
import android.view.ViewGroup

internal interface EmbeddableInflater {
    fun getCurrentAd(): BannerView2?

    fun destroy()

    fun getView(): ViewGroup?

    fun attachView(view: View)
}
