/*
 * Runs the config download loop in the app-wide scope: the block-list config first, then the given
 * services, then a result callback, then a wait until the next round. Each round turns every ready
 * task into an async child of the single sync job and awaits them all, releasing each task when it
 * completes. A task that reports FAILURE_AND_STOP throws, which fails the whole sync job, so the
 * exception handler logs it and reports the failure. Between rounds the loop waits on a delay
 * taken from the services or on a wake-up signal, and sets the shared result to the periodic
 * value.
 */
package p.haeg.adnetwork

import coroutines.AppScope
import en.CoroutineDispatcher
import en.CoroutineExceptionHandler
import en.CoroutineScope
import en.Deferred
import en.Job
import en.async
import en.awaitAll
import en.c3_2
import en.isActive
import en.launch
import hn.MutableSharedFlow
import hn.first

private var syncJob: Job? = null
private var periodicJob: Job? = null
internal var syncResult = SyncResult.SUCCESS

private val wakeUpSignal = MutableSharedFlow<Unit>()

/**
 * The emit is launched in the app scope, so the caller returns at once without suspending.
 */
internal fun wakeUpConfigSync() {
    AppScope.scope.launch {
        wakeUpSignal.emit(Unit)
    }
}

/**
 * The wait between rounds is a child of this job, so cancelling it also ends the wait and the
 * loop.
 */
internal fun cancelSync() {
    syncJob?.cancel()
}



private fun createExceptionHandler(
    callbackDispatcher: CoroutineDispatcher,
    ahCallback: PrivacyFormListener,
) =
    CoroutineExceptionHandler { _, exception ->
        SdkLogger.logThrowable(exception)
        invokeCallback(callbackDispatcher, ahCallback, SyncResult.FAILURE_AND_STOP)
    }

/**
 * Tasks that are not ready are skipped, so an all-unready array gives an empty list and awaitAll
 * returns at once.
 */
private suspend fun createTasks(
    coroutineScope: CoroutineScope,
    configServiceList: Array<out AdTask>,
    ahCallback: PrivacyFormListener,
): List<Deferred<Unit>> {
    val tasks = mutableListOf<Deferred<Unit>>()
    configServiceList.forEach { task ->
        if (task.isReady) {
            val job = coroutineScope.async {
                val result = task.start(ahCallback)
                if (result == SyncResult.FAILURE_AND_STOP) {
                    throw RumEventMeta("Was not able to download ${task.javaClass.simpleName} correctly")
                }
            }
            // Runs whether the task finished, threw or was cancelled, so stop is always paired
            // with a started task.
            job.invokeOnCompletion { task.stop() }
            tasks.add(job)
        }
    }

    return tasks
}

internal fun synchronizeConfigCoroutines(
    serviceCoroutineDispatcher: CoroutineDispatcher,
    callbackCoroutineDispatcher: CoroutineDispatcher,
    ahCallback: PrivacyFormListener,
    blocklistConfig: BlockListConfig,
    vararg ahServices: AdTask,
) {
    // Ensures only one loop runs, since the job field keeps just the latest one.
    cancelSync()
    //Download config iteration
    syncJob =
        AppScope.scope.launch(
            serviceCoroutineDispatcher + createExceptionHandler(
                callbackDispatcher = callbackCoroutineDispatcher,
                ahCallback = ahCallback
            ),
        ) {
            while (isActive) {
                // Awaiting the block-list first keeps it complete before any service task starts.
                createTasks(
                    this,
                    arrayOf(blocklistConfig),
                    ahCallback,
                ).awaitAll()
                createTasks(
                    this,
                    ahServices,
                    ahCallback,
                ).awaitAll()

                invokeCallback(
                    ahCallback = ahCallback,
                    callbackCoroutineDispatcher = callbackCoroutineDispatcher,
                    result = syncResult,
                    ahServices = *ahServices,
                )

                // Falls back to two hours when no ready service reports a positive timeout
                val nextDelay = getNextDelay(ahServices).takeIf { it > 0L } ?: 7200000
                syncResult = SyncResult.SUCCESS_PERIODIC
                try {
                    periodicJob = launch {
                        c3_2.c(nextDelay) {
                            wakeUpSignal.first()
                        }
                    }
                    periodicJob?.join()
                } catch (e: Exception) {
                    SdkLogger.logException(e)
                }
            }
        }
}

/**
 * Takes the first qualifying timeout in array order, not the smallest: ready timeouts of 0,
 * 3600000 and 60000 give 3600000.
 */
private fun getNextDelay(configServiceList: Array<out AdTask>): Long {
    return configServiceList
        .mapNotNull { service ->
            service.timeout.takeIf { service.isReady && it > 0 }
        }
        .firstOrNull() ?: 0L
}

internal fun invokeCallback(
    callbackCoroutineDispatcher: CoroutineDispatcher,
    ahCallback: PrivacyFormListener,
    result: SyncResult,
    vararg ahServices: AdTask,
) {
    ahServices.forEach {
        it.release()
    }
    AppScope.scope.launch(callbackCoroutineDispatcher) {
        ahCallback.onResult(result)
    }
}
