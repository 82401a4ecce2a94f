/*
 * The view found covering a banner's ad: its class, its parent's class and its content
 * description, as the viewability check fills them in.
 */
package com.drabenex.xmediator.core.domain.banner.impressiontracking

data class ObstructingViewInfo(
    var className: String? = null,
    var parentClassName: String? = null,
    var contentDescription: String? = null,
)
