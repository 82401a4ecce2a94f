/*
 * Lifetime stats kept in the SDK's preferences: the time of the first activity (saved the first
 * time it is asked for), the time of the last activity and the session count. A report gives the
 * time elapsed since each and the count.
 */
package com.drabenex.xmediator.core.domain.tracking

import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.longPreferencesKey
import com.drabenex.xmediator.core.domain.core.TimeProvider
import kotlinx.coroutines.flow.first
import kotlin.time.Duration
import kotlin.time.Duration.Companion.milliseconds

internal class GlobalStatService(
    private val dataStore: DataStore<Preferences>,
    private val timeProvider: TimeProvider,
) : GlobalStatsReporter {

    override suspend fun getReport(category: GlobalStatsReport.StatsCategory): GlobalStatsReport {
        val installTime = restoreInstallTime()
        val lastActivityTime = restoreLastActivityTime() ?: installTime
        val sessionCount = SessionCountFlow(dataStore.data).first() ?: 0
        return GlobalStatsReport(
            LifetimeStatsReport(
                timeSinceFirstActivity = since(installTime),
                timeSinceLastActivity = since(lastActivityTime),
                sessionCount = sessionCount,
                firstEcpms = null,
            )
        )
    }

    suspend fun restoreInstallTime(): Long =
        dataStore.data.first()[installTimeKey] ?: saveTimeIn(installTimeKey)

    suspend fun restoreLastActivityTime(): Long? = dataStore.data.first()[lastActivityTimeKey]

    private suspend fun saveTimeIn(key: Preferences.Key<Long>): Long {
        val time = timeProvider.now()
        dataStore.edit { it[key] = time }
        return time
    }

    private fun since(time: Long): Duration = (timeProvider.now() - time).milliseconds

    private companion object {
        val installTimeKey = longPreferencesKey("install_time")
        val lastActivityTimeKey = longPreferencesKey("last_activity_time")
    }
}
