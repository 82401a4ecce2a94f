/*
 * Keeps segmentation session data in step with the app lifecycle. On start it clears the stored
 * data for the current session. It then runs a periodic updater whenever a session is created or
 * the app becomes visible, and stops it when the app leaves the foreground. The updater's tick
 * callback and job live in the shared ScheduledExecutorState, so start and stop act on the same
 * state, and the null check on job keeps to a single updater. The other methods forward
 * impressions, close events, session times and configuration to the two repositories, each tied to
 * the session current at call time.
 */
package com.drabenex.xmediator.core.domain.segmentation.session

import com.drabenex.xmediator.core.domain.banner.AppVisibility
import com.drabenex.xmediator.core.domain.banner.AppVisibilityFlow
import com.drabenex.xmediator.core.domain.initialization.SessionManager
import com.drabenex.xmediator.core.domain.initialization.session.InitializationSession
import com.drabenex.xmediator.core.domain.segmentation.stats.SegmentationConfiguration
import com.drabenex.xmediator.core.domain.segmentation.stats.repository.SegmentationSessionRepository
import com.drabenex.xmediator.core.domain.segmentation.stats.repository.SegmentationStatsRepository
import com.drabenex.xmediator.core.domain.segmentation.stats.segmentation
import com.drabenex.xmediator.core.domain.segmentation.stats.util.ScheduledExecutorState
import com.drabenex.xmediator.core.domain.waterfall.entities.request.AdType
import com.drabenex.xmediator.core.utils.CoroutineDispatchers
import com.drabenex.xmediator.core.utils.logging.Category
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import java.util.concurrent.TimeUnit

internal class DefaultSegmentationSessionService(
    private val scope: CoroutineScope,
    private val appVisibilityState: AppVisibilityFlow,
    private val executorService: ScheduledExecutorState,
    private val sessionManager: SessionManager,
    private val segmentationSessionRepository: SegmentationSessionRepository,
    private val segmentationSessionConfigurationRepository: SegmentationStatsRepository,
    private val dispatchers: CoroutineDispatchers,
) : SegmentationSessionService {

    /**
     * The tick callback is set before any job is launched, so each tick clears the data of
     * whatever session is current when it fires. The callback is replaced on every call, even when
     * a job is already running.
     */
    private fun startSessionUpdater() {
        XMediatorLogger.debug(Category.segmentation) { "Starting session updater" }
        executorService.onTick = {
            scope.launch(dispatchers.defaultDispatcher) {
                val session = sessionManager.currentSession()
                segmentationSessionRepository.clearSession(session)
            }
        }
        // The stats configuration is loaded in a coroutine because the update interval comes from
        // stored configuration, which is read through a suspending repository call.
        scope.launch(dispatchers.defaultDispatcher) {
            val statsConfiguration =
                segmentationSessionConfigurationRepository.loadStats()

            val timeUnit = TimeUnit.MILLISECONDS

            // Only one periodic updater runs at a time, and none once stopSessionUpdater has
            // dropped onTick while the configuration loaded. The check and the launch hold the
            // state's lock, as stopSessionUpdater does, so no other start or stop comes between.
            synchronized(executorService) {
                if (executorService.job == null && executorService.onTick != null) {
                    // Example: a sessionUpdateInterval of 30000 stays 30000 in periodMillis, since
                    // the unit is already milliseconds. The same value is passed as the initial
                    // delay to the loop.
                    executorService.let { state ->
                        val initialDelay = statsConfiguration.sessionUpdateInterval
                        state.periodMillis = timeUnit.toMillis(initialDelay)
                        // The job runs in the state's own scope on its IO dispatcher, so cancelling
                        // it in stopSessionUpdater ends the loop without cancelling this service's
                        // scope.
                        state.job = state.scope.launch(state.dispatchers.ioDispatcher) {
                            scheduleWithFixedDelayContinuation(
                                initialDelay = initialDelay,
                                state = state,
                            )
                        }
                    }
                }
            }
        }
    }

    /**
     * Dropping onTick and resetting job to null lets the next visible or session-created event
     * launch a fresh updater.
     */
    private fun stopSessionUpdater() {
        XMediatorLogger.debug(Category.segmentation) { "Stopping session updater" }
        synchronized(executorService) {
            executorService.onTick = null
            executorService.job?.cancel()
            executorService.job = null
        }
    }

    /**
     * Each call adds another session observer and another visibility collector, and both live as
     * long as scope.
     */
    override fun start() {
        XMediatorLogger.info(Category.segmentation) { "Segmentation service started" }

        // Clears stored data for the session current at start, separately from the periodic
        // updater.
        scope.launch(dispatchers.defaultDispatcher) {
            sessionManager.currentSession().let { session ->
                XMediatorLogger.debug(Category.segmentation) {
                    "Creating new session: ${session.id}"
                }
                segmentationSessionRepository.clearSession(session)
            }
        }

        // The observer runs in this service's scope. Every new session calls startSessionUpdater,
        // which only launches a job when none exists.
        sessionManager.observers.add(object : SessionManager.Observer {
            override val scope = this@DefaultSegmentationSessionService.scope
            override suspend fun onSessionCreated(
                session: InitializationSession,
                segments: String
            ) {
                startSessionUpdater()
            }
        })

        // Each emitted visibility toggles the updater: VISIBLE starts it, and any other value
        // stops it.
        appVisibilityState
            .visibilityFlow
            .onEach { visibility ->
                if (visibility == AppVisibility.VISIBLE) {
                    startSessionUpdater()
                } else {
                    stopSessionUpdater()
                }
            }
            .launchIn(scope)
    }

    override suspend fun recordAdValue(type: AdType, timestamp: Float) {
        XMediatorLogger.info(Category.segmentation) {
            "Impression tracked: $type, $timestamp"
        }
        // The session is read at call time, so an impression recorded just after a session change
        // is saved under the new session.
        val session = sessionManager.currentSession()
        segmentationSessionRepository.saveAdValue(
            session = session,
            adType = type,
            timestamp = timestamp
        )
    }

    override suspend fun recordAdEvent(type: AdType, timeMillis: Long) {
        XMediatorLogger.info(Category.segmentation) {
            "Close tracked: $type, $timeMillis"
        }
        val session = sessionManager.currentSession()
        segmentationSessionRepository.saveAdEvent(
            session = session,
            adType = type,
            timestamp = timeMillis
        )
    }

    /**
     * No session is passed here; the repository receives only the two times, and its report for
     * that span is returned.
     */
    override suspend fun saveSessionTimes(sessionTime: Long, appVisibilityTime: Long) =
        segmentationSessionRepository.saveSessionTimes(
            sessionTime = sessionTime,
            appVisibilityTime = appVisibilityTime,
        )

    /**
     * Only reads the stored value for key and returns null when the repository has none.
     */
    override suspend fun updateSessionValue(key: String): String? =
        segmentationSessionRepository.getSessionValue(key)

    override suspend fun fetchSession() =
        segmentationSessionRepository.getSessions()

    /**
     * saveStats stores the configuration that startSessionUpdater later reads through loadStats to
     * get its interval.
     */
    override suspend fun recordStats(configuration: SegmentationConfiguration) {
        XMediatorLogger.info(Category.segmentation) {
            "Saving configuration: $configuration"
        }
        segmentationSessionConfigurationRepository.saveStats(configuration)
    }
}
