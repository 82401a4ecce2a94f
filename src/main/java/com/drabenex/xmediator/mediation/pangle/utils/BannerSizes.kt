/*
 * The Pangle banner size for a mediation banner size: Pangle serves the fixed phone, tablet and
 * MREC sizes, not adaptive ones; and the name a size is logged under.
 */
package com.drabenex.xmediator.mediation.pangle.utils

import com.bytedance.sdk.openadsdk.api.banner.PAGBannerSize
import com.drabenex.xmediator.core.domain.banner.BannerSize

internal fun BannerSize.toPangleAdSize(): PAGBannerSize? = when (this) {
    BannerSize.Phone, BannerSize.Tablet, BannerSize.Mrec -> PAGBannerSize(width, height)
    is BannerSize.Adaptive -> null
}

internal val BannerSize.debugName: String
    get() = when (this) {
        BannerSize.Phone -> "Phone"
        BannerSize.Tablet -> "Tablet"
        BannerSize.Mrec -> "Mrec"
        is BannerSize.Adaptive -> "Adaptive(${width}x$height)"
    }
