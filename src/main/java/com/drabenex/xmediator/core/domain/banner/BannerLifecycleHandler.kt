/*
 * Holds one AppVisibilityState whose visibility flow banner collectors combine with.
 */
package com.drabenex.xmediator.core.domain.banner

internal class BannerLifecycleHandler {

    val appVisibilityState = AppVisibilityState()
}
