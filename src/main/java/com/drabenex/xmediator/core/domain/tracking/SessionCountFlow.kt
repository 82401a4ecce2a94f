/*
 * Maps each Preferences snapshot from the source flow to the stored session count, emitting null
 * when the key is absent. Collection is cold: each collect starts a fresh collection of the
 * source.
 */
package com.drabenex.xmediator.core.domain.tracking

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class SessionCountFlow(private val source: Flow<Preferences>) : Flow<Int?> {

    override suspend fun collect(collector: FlowCollector<Int?>) {
        source.collect(SessionCountCollector(collector))
    }

    private class SessionCountCollector(private val collector: FlowCollector<Int?>) :
        FlowCollector<Preferences> {
        override suspend fun emit(value: Preferences) {
            collector.emit(value[GlobalStatsReporter.sessionCountKey])
        }
    }
}
