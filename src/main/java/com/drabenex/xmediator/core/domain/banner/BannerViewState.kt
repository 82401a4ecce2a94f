/*
 * Whether the banner's view is on screen: attached to a window and shown, or not.
 */
package com.drabenex.xmediator.core.domain.banner

enum class BannerViewState {
    Shown,
    Hidden,
}
