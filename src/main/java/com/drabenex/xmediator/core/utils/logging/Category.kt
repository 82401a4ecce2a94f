/*
 * Names a group of log entries by a marker string. As an inline value class, it is compared by its
 * marker and usually needs no wrapper object at runtime.
 */
package com.drabenex.xmediator.core.utils.logging

/**
 * An entry point marker for log entries.
 * @param marker String - the marker that will define this group.
 */
@JvmInline
value class Category(val marker: String) {
    companion object {
        /**
         * Only this category is public; the others serve internal callers.
         */
        val default = Category("DEFAULT")
        internal val prebid = Category("PREBID")
        internal val banner = Category("BANNER")
        internal val bannerLifecycle = Category("BANNER_LIFECYCLE")
        internal val interstitial = Category("INTERSTITIAL")
        internal val rewarded = Category("REWARDED")
        internal val appOpen = Category("APPOPEN")
        internal val native = Category("NATIVE")
    }
}
