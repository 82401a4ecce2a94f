/*
 * Declares the Room queries that keep one row of counters per session in
 * segmentation_session_stats and read them back as a SessionStatsReportEntity. A session row is
 * inserted first; later updates find it by session_id and change it in place. The three report
 * queries sum the same columns over every row, over a started_at range, or over one session. Most
 * methods take one of the repository's continuation types, which makes them suspend calls tied to
 * a particular repository method, while updateDurations is a plain blocking call.
 */
package com.drabenex.xmediator.core.domain.segmentation.stats.repository.room;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.Query;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@Dao
public interface SessionStatsDao {
    /**
     * Uses Room's default conflict strategy, ABORT, so inserting an entity whose primary key
     * already exists fails instead of replacing the row.
     */
    @Insert
    @Nullable
    Object insertSession(@NotNull SessionStatsEntity sessionStatsEntity, @NotNull AddNewSessionContinuation continuation);

    /**
     * Overwrites both durations with the given values rather than adding to them, so callers must
     * pass full running totals. If no row has the session id, nothing changes and no error is
     * raised.
     */
    @Query("\n            UPDATE segmentation_session_stats\n            SET active_duration = :activeDuration,\n                total_duration = :totalDuration\n            WHERE session_id = :sessionId\n        ")
    void updateDurations(@NotNull String sessionId, long activeDuration, long totalDuration);

    /**
     * Each impression adds 1 to the count and the eCPM to a running sum, so the average is sum
     * divided by count. For example, two impressions at 1.5 and 2.5 leave itt_imps at 2 and
     * sum_itt_ecpm at 4.0, an average of 2.0. The four methods below follow the same pattern for
     * their own column pair, and an unknown session id updates no row.
     */
    @Query("\n        UPDATE segmentation_session_stats\n        SET itt_imps = itt_imps + 1,\n            sum_itt_ecpm = sum_itt_ecpm + :ecpm\n        WHERE session_id = :sessionId\n        ")
    @Nullable
    Object incrementInterstitialImpressions(@NotNull String sessionId, double ecpm, @NotNull TrackImpressionContinuation continuation);

    @Query("\n        UPDATE segmentation_session_stats\n        SET rew_imps = rew_imps + 1,\n            sum_rew_ecpm = sum_rew_ecpm + :ecpm\n        WHERE session_id = :sessionId\n        ")
    @Nullable
    Object incrementRewardedImpressions(@NotNull String sessionId, double ecpm, @NotNull TrackImpressionContinuation continuation);

    @Query("\n        UPDATE segmentation_session_stats\n        SET apo_imps = apo_imps + 1,\n            sum_apo_ecpm = sum_apo_ecpm + :ecpm\n        WHERE session_id = :sessionId\n        ")
    @Nullable
    Object incrementAppOpenImpressions(@NotNull String sessionId, double ecpm, @NotNull TrackImpressionContinuation continuation);

    @Query("\n        UPDATE segmentation_session_stats\n        SET ban_imps = ban_imps + 1,\n            sum_ban_ecpm = sum_ban_ecpm + :ecpm\n        WHERE session_id = :sessionId\n        ")
    @Nullable
    Object incrementBannerImpressions(@NotNull String sessionId, double ecpm, @NotNull TrackImpressionContinuation continuation);

    @Query("\n        UPDATE segmentation_session_stats\n        SET nat_imps = nat_imps + 1,\n            sum_nat_ecpm = sum_nat_ecpm + :ecpm\n        WHERE session_id = :sessionId\n        ")
    @Nullable
    Object incrementNativeImpressions(@NotNull String sessionId, double ecpm, @NotNull TrackImpressionContinuation continuation);

    /**
     * Adds 1 to the close count and timeToClose to the duration sum. Three closes after 1000, 2000
     * and 3000 average 2000, in whatever unit callers pass. Only interstitial, rewarded and
     * app-open have close counters.
     */
    @Query("\n        UPDATE segmentation_session_stats\n        SET itt_closes = itt_closes + 1,\n            sum_itt_duration = sum_itt_duration + :timeToClose\n        WHERE session_id = :sessionId\n        ")
    @Nullable
    Object incrementInterstitialCloses(@NotNull String sessionId, long timeToClose, @NotNull TrackCloseContinuation continuation);

    @Query("\n        UPDATE segmentation_session_stats\n        SET rew_closes = rew_closes + 1,\n            sum_rew_duration = sum_rew_duration + :timeToClose\n        WHERE session_id = :sessionId\n        ")
    @Nullable
    Object incrementRewardedCloses(@NotNull String sessionId, long timeToClose, @NotNull TrackCloseContinuation continuation);

    @Query("\n        UPDATE segmentation_session_stats\n        SET apo_closes = apo_closes + 1,\n            sum_apo_duration = sum_apo_duration + :timeToClose\n        WHERE session_id = :sessionId\n        ")
    @Nullable
    Object incrementAppOpenCloses(@NotNull String sessionId, long timeToClose, @NotNull TrackCloseContinuation continuation);

    /**
     * The callables that map these results read the 19 columns by position, so the order here and
     * in the two queries below must stay the same. With no GROUP BY, SQLite returns exactly one
     * row even when the table is empty: COUNT gives 0 and every SUM gives NULL.
     */
    @Query("\n        SELECT\n            COUNT(session_id)       AS sessionCount,\n            SUM(active_duration)    AS activeTime,\n            SUM(total_duration)     AS totalTime,\n            SUM(ban_imps)           AS bannerImpressions,\n            SUM(itt_imps)           AS interstitialImpressions,\n            SUM(rew_imps)           AS rewardedImpressions,\n            SUM(apo_imps)           AS appOpenImpressions,\n            SUM(nat_imps)           AS nativeImpressions,\n            SUM(sum_ban_ecpm)       AS sumBannerEcpm,\n            SUM(sum_itt_ecpm)       AS sumInterstitialEcpm,\n            SUM(sum_rew_ecpm)       AS sumRewardedEcpm,\n            SUM(sum_apo_ecpm)       AS sumAppOpenEcpm,\n            SUM(sum_nat_ecpm)       AS sumNativeEcpm,\n            SUM(itt_closes)         AS interstitialCloses,\n            SUM(rew_closes)         AS rewardedCloses,\n            SUM(apo_closes)         AS appOpenCloses,\n            SUM(sum_itt_duration)   AS sumInterstitialDuration,\n            SUM(sum_rew_duration)   AS sumRewardedDuration,\n            SUM(sum_apo_duration)   AS sumAppOpenDuration\n        FROM segmentation_session_stats\n        ")
    @Nullable
    Object getTotalReport(@NotNull GetLifetimeReportContinuation continuation);

    /**
     * The range is half-open on started_at. With since 100 and until 200, sessions started at 100
     * or 199 count and one started at 200 does not, so back-to-back ranges never count a session
     * twice.
     */
    @Query("\n        SELECT\n            COUNT(session_id)       AS sessionCount,\n            SUM(active_duration)    AS activeTime,\n            SUM(total_duration)     AS totalTime,\n            SUM(ban_imps)           AS bannerImpressions,\n            SUM(itt_imps)           AS interstitialImpressions,\n            SUM(rew_imps)           AS rewardedImpressions,\n            SUM(apo_imps)           AS appOpenImpressions,\n            SUM(nat_imps)           AS nativeImpressions,\n            SUM(sum_ban_ecpm)       AS sumBannerEcpm,\n            SUM(sum_itt_ecpm)       AS sumInterstitialEcpm,\n            SUM(sum_rew_ecpm)       AS sumRewardedEcpm,\n            SUM(sum_apo_ecpm)       AS sumAppOpenEcpm,\n            SUM(sum_nat_ecpm)       AS sumNativeEcpm,\n            SUM(itt_closes)         AS interstitialCloses,\n            SUM(rew_closes)         AS rewardedCloses,\n            SUM(apo_closes)         AS appOpenCloses,\n            SUM(sum_itt_duration)   AS sumInterstitialDuration,\n            SUM(sum_rew_duration)   AS sumRewardedDuration,\n            SUM(sum_apo_duration)   AS sumAppOpenDuration\n        FROM segmentation_session_stats\n        WHERE started_at >= :since\n            AND started_at < :until\n        ")
    @Nullable
    Object getReportInRange(long since, long until, @NotNull GetReportByRangeContinuation continuation);

    /**
     * Sums over the rows with this session id, so sessionCount is the number of such rows; an
     * unknown id gives 0 with NULL sums.
     */
    @Query("\n        SELECT\n            COUNT(session_id)       AS sessionCount,\n            SUM(active_duration)    AS activeTime,\n            SUM(total_duration)     AS totalTime,\n            SUM(ban_imps)           AS bannerImpressions,\n            SUM(itt_imps)           AS interstitialImpressions,\n            SUM(rew_imps)           AS rewardedImpressions,\n            SUM(apo_imps)           AS appOpenImpressions,\n            SUM(nat_imps)           AS nativeImpressions,\n            SUM(sum_ban_ecpm)       AS sumBannerEcpm,\n            SUM(sum_itt_ecpm)       AS sumInterstitialEcpm,\n            SUM(sum_rew_ecpm)       AS sumRewardedEcpm,\n            SUM(sum_apo_ecpm)       AS sumAppOpenEcpm,\n            SUM(sum_nat_ecpm)       AS sumNativeEcpm,\n            SUM(itt_closes)         AS interstitialCloses,\n            SUM(rew_closes)         AS rewardedCloses,\n            SUM(apo_closes)         AS appOpenCloses,\n            SUM(sum_itt_duration)   AS sumInterstitialDuration,\n            SUM(sum_rew_duration)   AS sumRewardedDuration,\n            SUM(sum_apo_duration)   AS sumAppOpenDuration\n        FROM segmentation_session_stats\n        WHERE session_id = :sessionId\n        ")
    @Nullable
    Object getSessionReport(@NotNull String sessionId, @NotNull GetReportBySessionContinuation continuation);
}
