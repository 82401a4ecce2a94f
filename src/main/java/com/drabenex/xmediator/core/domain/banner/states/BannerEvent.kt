/*
 * What happens to a banner: a load starts, the waterfall fills or finds nothing or fails, or the
 * banner is destroyed.
 */
package com.drabenex.xmediator.core.domain.banner.states

internal enum class BannerEvent {
    Load,
    Fill,
    NoFill,
    RequestFailed,
    Destroy,
}
