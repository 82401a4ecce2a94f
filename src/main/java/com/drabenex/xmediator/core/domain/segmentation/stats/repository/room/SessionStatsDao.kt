/*
 * Declares the Room queries that keep one row of counters per session in
 * segmentation_session_stats and read them back as a SessionStatsReportEntity. A session row is
 * inserted first; later updates find it by session_id and change it in place. The three report
 * queries sum the same columns over every row, over a started_at range, or over one session. Every
 * method suspends except updateDurations, a plain blocking call.
 */
package com.drabenex.xmediator.core.domain.segmentation.stats.repository.room

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.Query

@Dao
internal interface SessionStatsDao {
    /**
     * Uses Room's default conflict strategy, ABORT, so inserting an entity whose primary key
     * already exists fails instead of replacing the row.
     */
    @Insert
    suspend fun insertSession(sessionStatsEntity: SessionStatsEntity)

    /**
     * Overwrites both durations with the given values rather than adding to them, so callers must
     * pass full running totals. If no row has the session id, nothing changes and no error is
     * raised.
     */
    @Query("\n            UPDATE segmentation_session_stats\n            SET active_duration = :activeDuration,\n                total_duration = :totalDuration\n            WHERE session_id = :sessionId\n        ")
    fun updateDurations(sessionId: String, activeDuration: Long, totalDuration: Long)

    /**
     * Each impression adds 1 to the count and the eCPM to a running sum, so the average is sum
     * divided by count. For example, two impressions at 1.5 and 2.5 leave itt_imps at 2 and
     * sum_itt_ecpm at 4.0, an average of 2.0. The four methods below follow the same pattern for
     * their own column pair, and an unknown session id updates no row.
     */
    @Query("\n        UPDATE segmentation_session_stats\n        SET itt_imps = itt_imps + 1,\n            sum_itt_ecpm = sum_itt_ecpm + :ecpm\n        WHERE session_id = :sessionId\n        ")
    suspend fun incrementInterstitialImpressions(sessionId: String, ecpm: Double)

    @Query("\n        UPDATE segmentation_session_stats\n        SET rew_imps = rew_imps + 1,\n            sum_rew_ecpm = sum_rew_ecpm + :ecpm\n        WHERE session_id = :sessionId\n        ")
    suspend fun incrementRewardedImpressions(sessionId: String, ecpm: Double)

    @Query("\n        UPDATE segmentation_session_stats\n        SET apo_imps = apo_imps + 1,\n            sum_apo_ecpm = sum_apo_ecpm + :ecpm\n        WHERE session_id = :sessionId\n        ")
    suspend fun incrementAppOpenImpressions(sessionId: String, ecpm: Double)

    @Query("\n        UPDATE segmentation_session_stats\n        SET ban_imps = ban_imps + 1,\n            sum_ban_ecpm = sum_ban_ecpm + :ecpm\n        WHERE session_id = :sessionId\n        ")
    suspend fun incrementBannerImpressions(sessionId: String, ecpm: Double)

    @Query("\n        UPDATE segmentation_session_stats\n        SET nat_imps = nat_imps + 1,\n            sum_nat_ecpm = sum_nat_ecpm + :ecpm\n        WHERE session_id = :sessionId\n        ")
    suspend fun incrementNativeImpressions(sessionId: String, ecpm: Double)

    /**
     * Adds 1 to the close count and timeToClose to the duration sum. Three closes after 1000, 2000
     * and 3000 average 2000, in whatever unit callers pass. Only interstitial, rewarded and
     * app-open have close counters.
     */
    @Query("\n        UPDATE segmentation_session_stats\n        SET itt_closes = itt_closes + 1,\n            sum_itt_duration = sum_itt_duration + :timeToClose\n        WHERE session_id = :sessionId\n        ")
    suspend fun incrementInterstitialCloses(sessionId: String, timeToClose: Long)

    @Query("\n        UPDATE segmentation_session_stats\n        SET rew_closes = rew_closes + 1,\n            sum_rew_duration = sum_rew_duration + :timeToClose\n        WHERE session_id = :sessionId\n        ")
    suspend fun incrementRewardedCloses(sessionId: String, timeToClose: Long)

    @Query("\n        UPDATE segmentation_session_stats\n        SET apo_closes = apo_closes + 1,\n            sum_apo_duration = sum_apo_duration + :timeToClose\n        WHERE session_id = :sessionId\n        ")
    suspend fun incrementAppOpenCloses(sessionId: String, timeToClose: Long)

    /**
     * The callables that map these results read the 19 columns by position, so the order here and
     * in the two queries below must stay the same. With no GROUP BY, SQLite returns exactly one
     * row even when the table is empty: COUNT gives 0 and every SUM gives NULL.
     */
    @Query("\n        SELECT\n            COUNT(session_id)       AS sessionCount,\n            SUM(active_duration)    AS activeTime,\n            SUM(total_duration)     AS totalTime,\n            SUM(ban_imps)           AS bannerImpressions,\n            SUM(itt_imps)           AS interstitialImpressions,\n            SUM(rew_imps)           AS rewardedImpressions,\n            SUM(apo_imps)           AS appOpenImpressions,\n            SUM(nat_imps)           AS nativeImpressions,\n            SUM(sum_ban_ecpm)       AS sumBannerEcpm,\n            SUM(sum_itt_ecpm)       AS sumInterstitialEcpm,\n            SUM(sum_rew_ecpm)       AS sumRewardedEcpm,\n            SUM(sum_apo_ecpm)       AS sumAppOpenEcpm,\n            SUM(sum_nat_ecpm)       AS sumNativeEcpm,\n            SUM(itt_closes)         AS interstitialCloses,\n            SUM(rew_closes)         AS rewardedCloses,\n            SUM(apo_closes)         AS appOpenCloses,\n            SUM(sum_itt_duration)   AS sumInterstitialDuration,\n            SUM(sum_rew_duration)   AS sumRewardedDuration,\n            SUM(sum_apo_duration)   AS sumAppOpenDuration\n        FROM segmentation_session_stats\n        ")
    suspend fun getTotalReport(): SessionStatsReportEntity

    /**
     * The range is half-open on started_at. With since 100 and until 200, sessions started at 100
     * or 199 count and one started at 200 does not, so back-to-back ranges never count a session
     * twice.
     */
    @Query("\n        SELECT\n            COUNT(session_id)       AS sessionCount,\n            SUM(active_duration)    AS activeTime,\n            SUM(total_duration)     AS totalTime,\n            SUM(ban_imps)           AS bannerImpressions,\n            SUM(itt_imps)           AS interstitialImpressions,\n            SUM(rew_imps)           AS rewardedImpressions,\n            SUM(apo_imps)           AS appOpenImpressions,\n            SUM(nat_imps)           AS nativeImpressions,\n            SUM(sum_ban_ecpm)       AS sumBannerEcpm,\n            SUM(sum_itt_ecpm)       AS sumInterstitialEcpm,\n            SUM(sum_rew_ecpm)       AS sumRewardedEcpm,\n            SUM(sum_apo_ecpm)       AS sumAppOpenEcpm,\n            SUM(sum_nat_ecpm)       AS sumNativeEcpm,\n            SUM(itt_closes)         AS interstitialCloses,\n            SUM(rew_closes)         AS rewardedCloses,\n            SUM(apo_closes)         AS appOpenCloses,\n            SUM(sum_itt_duration)   AS sumInterstitialDuration,\n            SUM(sum_rew_duration)   AS sumRewardedDuration,\n            SUM(sum_apo_duration)   AS sumAppOpenDuration\n        FROM segmentation_session_stats\n        WHERE started_at >= :since\n            AND started_at < :until\n        ")
    suspend fun getReportInRange(since: Long, until: Long): SessionStatsReportEntity

    /**
     * Sums over the rows with this session id, so sessionCount is the number of such rows; an
     * unknown id gives 0 with NULL sums.
     */
    @Query("\n        SELECT\n            COUNT(session_id)       AS sessionCount,\n            SUM(active_duration)    AS activeTime,\n            SUM(total_duration)     AS totalTime,\n            SUM(ban_imps)           AS bannerImpressions,\n            SUM(itt_imps)           AS interstitialImpressions,\n            SUM(rew_imps)           AS rewardedImpressions,\n            SUM(apo_imps)           AS appOpenImpressions,\n            SUM(nat_imps)           AS nativeImpressions,\n            SUM(sum_ban_ecpm)       AS sumBannerEcpm,\n            SUM(sum_itt_ecpm)       AS sumInterstitialEcpm,\n            SUM(sum_rew_ecpm)       AS sumRewardedEcpm,\n            SUM(sum_apo_ecpm)       AS sumAppOpenEcpm,\n            SUM(sum_nat_ecpm)       AS sumNativeEcpm,\n            SUM(itt_closes)         AS interstitialCloses,\n            SUM(rew_closes)         AS rewardedCloses,\n            SUM(apo_closes)         AS appOpenCloses,\n            SUM(sum_itt_duration)   AS sumInterstitialDuration,\n            SUM(sum_rew_duration)   AS sumRewardedDuration,\n            SUM(sum_apo_duration)   AS sumAppOpenDuration\n        FROM segmentation_session_stats\n        WHERE session_id = :sessionId\n        ")
    suspend fun getSessionReport(sessionId: String): SessionStatsReportEntity
}
