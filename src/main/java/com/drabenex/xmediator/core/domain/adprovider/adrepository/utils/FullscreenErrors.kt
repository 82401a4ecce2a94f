/*
 * Show errors the core raises itself for fullscreen ads.
 */
package com.drabenex.xmediator.core.domain.adprovider.adrepository.utils

import com.drabenex.xmediator.core.api.entities.ShowError

internal object FullscreenErrors {
    /** The ad was shown but never closed within the network's close threshold. */
    val showTimeout = ShowError.ShowFailed(errorName = "show_timeout")
}
