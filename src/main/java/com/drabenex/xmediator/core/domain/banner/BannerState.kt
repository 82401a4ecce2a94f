/*
 * Closed set of banner states, each a single shared instance; equals is not overridden, so states
 * compare by identity.
 */
package com.drabenex.xmediator.core.domain.banner

sealed class BannerState {

    object Idle : BannerState()

    object Loading : BannerState()

    object Failed : BannerState()
}
