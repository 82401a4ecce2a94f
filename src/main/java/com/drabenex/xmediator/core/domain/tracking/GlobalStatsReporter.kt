/*
 * Gives the lifetime stats report of a category; the session count is kept in the SDK's
 * preferences under sessionCountKey.
 */
package com.drabenex.xmediator.core.domain.tracking

import androidx.datastore.preferences.core.intPreferencesKey

internal interface GlobalStatsReporter {
    suspend fun getReport(category: GlobalStatsReport.StatsCategory): GlobalStatsReport

    companion object {
        val sessionCountKey = intPreferencesKey("session_count")
    }
}
