/*
 * The SDK's stats over the app's whole life, as a report of one category carries them.
 */
package com.drabenex.xmediator.core.domain.tracking

internal class GlobalStatsReport(
    val lifetimeStatsReport: LifetimeStatsReport,
) {
    enum class StatsCategory {
        SDK_EVENT,
    }
}
