/*
 * The placements the app's settings name; null until settings name any.
 */
package com.drabenex.xmediator.core.domain.adprovider

internal class AdProviderRegistry {
    @Volatile
    var placements: Set<String>? = null
}
