/*
 * When a shown banner is replaced: not set, or every timeIntervalMillis, with the next ad's load
 * started autoLoadMillis after a show. Built from the refresh interval the waterfall configures.
 */
package com.drabenex.xmediator.core.domain.banner

internal sealed class AutoRefreshTime {
    object NotSet : AutoRefreshTime()

    data class Enabled(val timeIntervalMillis: Long, val autoLoadMillis: Long) : AutoRefreshTime()

    companion object {
        fun from(refreshIntervalMillis: Long?): AutoRefreshTime =
            if (refreshIntervalMillis != null && refreshIntervalMillis > 0) {
                Enabled(timeIntervalMillis = refreshIntervalMillis, autoLoadMillis = refreshIntervalMillis)
            } else {
                NotSet
            }
    }
}
