/*
 * Stores per-session statistics through a DAO and reads them back as SessionStatsReport values,
 * implementing SegmentationSessionRepository. Every method wraps its single DAO call in a
 * try/catch that logs the exception and swallows it. Reads then return null and writes do nothing,
 * so no caller ever sees a thrown exception. Rows are created by saveSession keyed by sessionId.
 * That same key is what the duration update, impression increments and close increments later pass
 * to the DAO.
 */
package com.drabenex.xmediator.core.domain.segmentation.stats.repository.room

import com.drabenex.xmediator.core.domain.initialization.session.InitializationSession
import com.drabenex.xmediator.core.domain.segmentation.stats.SessionStatsReport
import com.drabenex.xmediator.core.domain.segmentation.stats.repository.SegmentationSessionRepository
import com.drabenex.xmediator.core.domain.waterfall.entities.request.AdType
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger

/**
 * Holds no state beyond the injected DAO, so each call goes straight to it and repeated calls
 * never share cached data.
 */
internal class RoomSessionStatsRepository(
    private val sessionStatsDao: SessionStatsDao
) : SegmentationSessionRepository {

    /**
     * Only sends the session's current active and total durations to updateDurations for its
     * sessionId. It is not suspend, so the DAO call runs on the caller's thread.
     */
    override fun clearSession(sessionInfo: InitializationSession) {
        try {
            sessionStatsDao.updateDurations(
                sessionId = sessionInfo.sessionId,
                activeDuration = sessionInfo.activeDuration,
                totalDuration = sessionInfo.totalDuration
            )
        } catch (error: Exception) {
            // A failed write is logged and dropped, so the caller cannot tell whether the
            // durations were stored.
            XMediatorLogger.warning(SessionStatsLogTags.TAG) { updateSessionErrorMessage(error) }
        }
    }

    override suspend fun getSessionReport(sessionId: String): SessionStatsReport? {
        return try {
            // An exception from either the query or the toSessionStatsReport conversion lands in
            // the catch, which yields null.
            sessionStatsDao.getSessionReport(sessionId = sessionId).toSessionStatsReport()
        } catch (error: Exception) {
            XMediatorLogger.warning(SessionStatsLogTags.TAG) { sessionReportErrorMessage(sessionId, error) }
            null
        }
    }

    override suspend fun getSessions(): SessionStatsReport? {
        return try {
            // Reads the DAO's total report instead of one session's report.
            sessionStatsDao.getTotalReport().toSessionStatsReport()
        } catch (error: Exception) {
            XMediatorLogger.warning(SessionStatsLogTags.TAG) { lifetimeReportErrorMessage(error) }
            null
        }
    }

    /**
     * Takes a since/until pair and only reads, converting the DAO's range result like the other
     * reports. Only since appears in the error message.
     */
    override suspend fun saveSessionTimes(since: Long, until: Long): SessionStatsReport? {
        return try {
            sessionStatsDao.getReportInRange(since, until).toSessionStatsReport()
        } catch (error: Exception) {
            XMediatorLogger.warning(SessionStatsLogTags.TAG) { reportErrorMessage(since, error) }
            null
        }
    }

    override suspend fun saveSession(sessionInfo: InitializationSession) {
        try {
            // The entity captures the durations as they are at call time; later durations reach
            // the row through clearSession's updateDurations.
            val newSession = SessionStatsEntity(
                sessionId = sessionInfo.sessionId,
                startedAt = sessionInfo.startedAt,
                activeDuration = sessionInfo.activeDuration,
                totalDuration = sessionInfo.totalDuration
            )
            sessionStatsDao.insertSession(newSession)
        } catch (error: Exception) {
            // This is the only failure here that is logged at error level rather than warning.
            XMediatorLogger.error(SessionStatsLogTags.TAG) { addSessionErrorMessage(error) }
        }
    }

    override suspend fun saveAdValue(sessionInfo: InitializationSession, adType: AdType, ecpm: Float) {
        try {
            // Each of the five AdType constants maps to its own DAO increment, which is passed the
            // sessionId and the ecpm.
            when (adType) {
                AdType.BANNER -> sessionStatsDao.incrementBannerImpressions(sessionInfo.sessionId, ecpm)
                AdType.INTERSTITIAL -> sessionStatsDao.incrementInterstitialImpressions(sessionInfo.sessionId, ecpm)
                AdType.REWARDED -> sessionStatsDao.incrementRewardedImpressions(sessionInfo.sessionId, ecpm)
                AdType.APP_OPEN -> sessionStatsDao.incrementAppOpenImpressions(sessionInfo.sessionId, ecpm)
                AdType.NATIVE -> sessionStatsDao.incrementNativeImpressions(sessionInfo.sessionId, ecpm)
            }
        } catch (error: Exception) {
            XMediatorLogger.warning(SessionStatsLogTags.TAG) { impressionErrorMessage(adType, error) }
        }
    }

    override suspend fun saveAdEvent(sessionInfo: InitializationSession, adType: AdType, clicks: Long) {
        try {
            // Only interstitial, app-open and rewarded ads have close counters, and clicks is
            // passed as the increment amount. BANNER or NATIVE falls to else, which only logs, so
            // saveAdEvent(session, BANNER, 1) writes nothing.
            when (adType) {
                AdType.INTERSTITIAL -> sessionStatsDao.incrementInterstitialCloses(sessionInfo.sessionId, clicks)
                AdType.APP_OPEN -> sessionStatsDao.incrementAppOpenCloses(sessionInfo.sessionId, clicks)
                AdType.REWARDED -> sessionStatsDao.incrementRewardedCloses(sessionInfo.sessionId, clicks)
                else -> XMediatorLogger.warning(SessionStatsLogTags.TAG) { closeAttemptMessage(adType) }
            }
        } catch (error: Exception) {
            XMediatorLogger.warning(SessionStatsLogTags.TAG) { closeErrorMessage(adType, error) }
        }
    }

    /**
     * These builders are called inside the logger lambdas, so a message string is built only when
     * the logger invokes the lambda.
     */
    private companion object {

        fun updateSessionErrorMessage(error: Exception): String {
            // When error.message is null, the concatenation appends the text "null".
            return "Error updating session: " + error.message
        }

        fun sessionReportErrorMessage(sessionId: String, error: Exception): String {
            return "Error generating report for session $sessionId: " + error.message
        }

        fun lifetimeReportErrorMessage(error: Exception): String {
            return "Error generating lifetime report: " + error.message
        }

        fun reportErrorMessage(since: Long, error: Exception): String {
            return "Error generating report for date $since: " + error.message
        }

        fun addSessionErrorMessage(error: Exception): String {
            return "Error adding new session: " + error.message
        }

        fun impressionErrorMessage(adType: AdType, error: Exception): String {
            return "Error tracking impression for adType $adType: " + error.message
        }

        fun closeAttemptMessage(adType: AdType): String {
            return "Attempted to track close for ad type $adType"
        }

        fun closeErrorMessage(adType: AdType, error: Exception): String {
            return "Error tracking close for adType $adType: " + error.message
        }
    }
}
