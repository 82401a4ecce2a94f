/*
 * Holds one AppVisibilityFlow whose visibility flow banner collectors combine with.
 */
package com.drabenex.xmediator.core.domain.banner

internal class BannerLifecycleHandler {

    val appVisibilityState = AppVisibilityFlow()
}
