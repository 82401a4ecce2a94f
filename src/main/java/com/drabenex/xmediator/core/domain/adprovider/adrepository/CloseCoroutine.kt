/*
 * Suspend function object that handles closing an ad for one id. It updates that id's entry in the
 * filler service's shared state, then waits on the service's post-close step. An entry still
 * WAITING goes back to IDLE with HIGH priority and a fresh timestamp. When the reset toggle is on,
 * an entry at NO_FILL or FAILED priority is raised to HIGH with a fresh timestamp instead. Ids
 * with no entry leave the state unchanged.
 */
package com.drabenex.xmediator.core.domain.adprovider.adrepository

import com.drabenex.xmediator.core.domain.adprovider.adrepository.utils.logInfo
import com.drabenex.xmediator.core.utils.XMediatorToggles

internal class CloseCoroutine(
    private val service: AdRepositoryFillerServiceDefault,
    private val adId: String,
) : suspend () -> Unit {
    override suspend operator fun invoke() {

        val logTag = service.logTag
        logInfo(logTag) { logClose(adId) }
        service.fillerState.entries[adId]?.let { entry ->
            when {
                // The WAITING check runs first, so a waiting entry never reaches the toggle
                // branch.
                entry.status == FillerState.Status.WAITING -> {
                    service.fillerState.entries[entry.id] =
                        entry.copy(
                            status = FillerState.Status.IDLE,
                            priority = FillerState.Priority.HIGH,
                            timestamp = service.fillerState.clock.now(),
                        )
                }
                XMediatorToggles.adRepositoryResetRetryOnClose && (entry.priority == FillerState.Priority.NO_FILL || entry.priority == FillerState.Priority.FAILED) -> {
                    service.fillerState.entries[entry.id] =
                        entry.copy(
                            priority = FillerState.Priority.HIGH,
                            timestamp = service.fillerState.clock.now(),
                        )
                }
            }
        }
        // Runs even when no entry exists for adId.
        service.awaitAfterClose()
    }

    private fun logClose(adId: String) = "close ad $adId"
}
