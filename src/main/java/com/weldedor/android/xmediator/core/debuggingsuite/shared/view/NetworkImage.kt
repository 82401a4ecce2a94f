/*
 * Shows a network's icon, fetched from the mediation backend by the network's name.
 */
package com.weldedor.android.xmediator.core.debuggingsuite.shared.view

import com.drabenex.xmediator.core.di.DependencyContainer

internal fun RemoteImageView.setNetworkImageUrlByName(name: String) {
    setImageUrl(DependencyContainer.networkImageUrl(name))
}
