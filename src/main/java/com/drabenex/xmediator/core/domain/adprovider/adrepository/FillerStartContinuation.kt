/*
 * Registers the filler queue's items as entries once, then always runs the fill loop.
 */
package com.drabenex.xmediator.core.domain.adprovider.adrepository

internal suspend fun AdRepositoryFillerServiceDefault.`continuation$startFiller`() {
    // Only the first caller flips started and registers; a name in both lists keeps the idle
    // entry, because it is written last.
    if (fillerState.started.compareAndSet(false, true)) {
        // Register the lazy entries first, then the idle ones
        fillerState.queue.lazyItems.forEachIndexed { idx, it ->
            fillerState.entries[it.name] = FillerEntry(
                key = it.name,
                state = EntryState.LAZY,
                priority = Priority.HIGH,
                createSuspend = it.first,
                cancel = it.second,
                enqueuedAtMs = fillerState.clock.now() + idx
            )
        }
        // Adding idx keeps enqueue times rising within a list even when the clock returns the same
        // value, e.g. 1000, 1001, 1002.
        fillerState.queue.idleItems.forEachIndexed { idx, it ->
            fillerState.entries[it.name] = FillerEntry(
                key = it.name,
                state = EntryState.IDLE,
                priority = Priority.HIGH,
                createSuspend = it.first,
                cancel = it.second,
                enqueuedAtMs = fillerState.clock.now() + idx
            )
        }
    }
    runFillLoop()
}
