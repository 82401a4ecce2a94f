/*
 * Turns a DataStore preferences flow into a flow of the reported-crash ID set. Each collection
 * subscribes upstream with a collector that forwards only the value stored under the repository's
 * reportedCrashesKey.
 */
package com.drabenex.xmediator.core.infrastructure.errortracking.nativecrash.infrastructure

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class ReportedErrorsFlow(
    private val upstream: Flow<Preferences>,
    private val repository: AndroidNativeCrashesRepository,
) : Flow<Set<String>?> {
    override suspend fun collect(collector: FlowCollector<Set<String>?>) {
        upstream.collect(ReportedErrorsCollector(collector, repository))
    }

    private class ReportedErrorsCollector(
        private val downstream: FlowCollector<Set<String>?>,
        private val owner: AndroidNativeCrashesRepository,
    ) : FlowCollector<Preferences> {
        override suspend fun emit(value: Preferences) {
            // Emits null when the key was never written, and callers substitute an empty set.
            downstream.emit(value[owner.reportedCrashesKey])
        }
    }
}
