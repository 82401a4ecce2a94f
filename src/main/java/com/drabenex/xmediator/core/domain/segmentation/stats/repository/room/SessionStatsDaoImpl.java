/*
 * Implements SessionStatsDao on the database SessionStatsDatabase_Impl hands it, as PurchaseDaoImpl
 * does for PurchaseDao: writes run through the insert adapter and the shared UPDATE statements built
 * once here, reads through a pooled RoomSQLiteQuery mapped by the report callables; each suspending
 * call goes to CoroutinesRoom.execute. The callables reach back for database and the statements.
 */
package com.drabenex.xmediator.core.domain.segmentation.stats.repository.room;

import androidx.annotation.NonNull;
import androidx.room.CoroutinesRoom;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

/**
 * Every UPDATE below is its own field because each holds fixed SQL with its own placeholders. The
 * eCPM and close statements bind the amount to add at index 1 and the session id at index 2.
 * durationsStatement binds three values.
 */
public final class SessionStatsDaoImpl implements SessionStatsDao {
    /**
     * The database every statement and query runs against. updateDurations also opens and ends its
     * transaction directly on it.
     */
    public final RoomDatabase database;
    public final SessionStatsInsertAdapter sessionInsertionAdapter;
    /**
     * This statement overwrites active_duration and total_duration instead of adding to them, so
     * each call replaces the last values stored for that session.
     */
    public final SessionStatsUpdateStatement durationsStatement;
    public final SessionStatsUpdateStatement interstitialEcpmStatement;
    public final SessionStatsUpdateStatement rewardedEcpmStatement;
    public final SessionStatsUpdateStatement appOpenEcpmStatement;
    public final SessionStatsUpdateStatement bannerEcpmStatement;
    public final SessionStatsUpdateStatement nativeEcpmStatement;
    public final SessionStatsUpdateStatement interstitialCloseStatement;
    public final SessionStatsUpdateStatement rewardedCloseStatement;
    public final SessionStatsUpdateStatement appOpenCloseStatement;

    public SessionStatsDaoImpl(@NonNull RoomDatabase database) {
        this.database = database;
        this.sessionInsertionAdapter = new SessionStatsInsertAdapter(database);
        // Placeholder order is active at 1, total at 2 and session id at 3, and updateDurations
        // binds in exactly that order. A session id with no row matches nothing and changes
        // nothing.
        this.durationsStatement = new SessionStatsUpdateStatement(database, "\n            UPDATE segmentation_session_stats\n            SET active_duration = ?,\n                total_duration = ?\n            WHERE session_id = ?\n        ");
        // The count and the sum change in one statement, so neither is updated without the other.
        // Example: a row with itt_imps 2 and sum_itt_ecpm 3.5, updated with 1.25, becomes itt_imps
        // 3 and sum_itt_ecpm 4.75.
        this.interstitialEcpmStatement = new SessionStatsUpdateStatement(database, "\n        UPDATE segmentation_session_stats\n        SET itt_imps = itt_imps + 1,\n            sum_itt_ecpm = sum_itt_ecpm + ?\n        WHERE session_id = ?\n        ");
        this.rewardedEcpmStatement = new SessionStatsUpdateStatement(database, "\n        UPDATE segmentation_session_stats\n        SET rew_imps = rew_imps + 1,\n            sum_rew_ecpm = sum_rew_ecpm + ?\n        WHERE session_id = ?\n        ");
        this.appOpenEcpmStatement = new SessionStatsUpdateStatement(database, "\n        UPDATE segmentation_session_stats\n        SET apo_imps = apo_imps + 1,\n            sum_apo_ecpm = sum_apo_ecpm + ?\n        WHERE session_id = ?\n        ");
        this.bannerEcpmStatement = new SessionStatsUpdateStatement(database, "\n        UPDATE segmentation_session_stats\n        SET ban_imps = ban_imps + 1,\n            sum_ban_ecpm = sum_ban_ecpm + ?\n        WHERE session_id = ?\n        ");
        this.nativeEcpmStatement = new SessionStatsUpdateStatement(database, "\n        UPDATE segmentation_session_stats\n        SET nat_imps = nat_imps + 1,\n            sum_nat_ecpm = sum_nat_ecpm + ?\n        WHERE session_id = ?\n        ");
        // The close statements add one to the close count and add the time to the duration sum.
        // Example: itt_closes 4 and sum_itt_duration 12000, closed with 3000, become 5 and 15000.
        this.interstitialCloseStatement = new SessionStatsUpdateStatement(database, "\n        UPDATE segmentation_session_stats\n        SET itt_closes = itt_closes + 1,\n            sum_itt_duration = sum_itt_duration + ?\n        WHERE session_id = ?\n        ");
        this.rewardedCloseStatement = new SessionStatsUpdateStatement(database, "\n        UPDATE segmentation_session_stats\n        SET rew_closes = rew_closes + 1,\n            sum_rew_duration = sum_rew_duration + ?\n        WHERE session_id = ?\n        ");
        this.appOpenCloseStatement = new SessionStatsUpdateStatement(database, "\n        UPDATE segmentation_session_stats\n        SET apo_closes = apo_closes + 1,\n            sum_apo_duration = sum_apo_duration + ?\n        WHERE session_id = ?\n        ");
    }

    @Override
    public final Object insertSession(SessionStatsEntity sessionStatsEntity, Continuation<? super Unit> continuation) {
        // true runs the insert inside a transaction. session_id is the table's primary key and the
        // adapter uses INSERT OR ABORT, so inserting a second entity with the same session id
        // fails with a constraint error and does not replace the row.
        return CoroutinesRoom.execute(database, true, new SessionInsertCallable(this, sessionStatsEntity), continuation);
    }

    /**
     * Blocking: runs on the caller's thread, which must not be inside a suspending transaction.
     */
    @Override
    public final void updateDurations(String sessionId, long activeDuration, long totalDuration) {
        // Enforces the rule in the comment above by throwing before any statement is acquired or
        // bound.
        database.assertNotSuspendingTransaction();
        // Binding happens before the transaction starts. Each of the three indices matches a
        // placeholder in the durations SQL.
        SupportSQLiteStatement statement = durationsStatement.acquire();
        statement.bindLong(1, activeDuration);
        statement.bindLong(2, totalDuration);
        statement.bindString(3, sessionId);
        // The outer try returns the shared statement in every case, even when beginTransaction or
        // the update throws.
        try {
            database.beginTransaction();
            try {
                // setTransactionSuccessful is reached only if executeUpdateDelete returns. If it
                // throws, endTransaction rolls the write back. An unknown session id is not an
                // error: zero rows change and the empty transaction still commits.
                statement.executeUpdateDelete();
                database.setTransactionSuccessful();
            } finally {
                database.endTransaction();
            }
        } finally {
            durationsStatement.release(statement);
        }
    }

    @Override
    public final Object incrementInterstitialImpressions(String sessionId, double ecpm, Continuation<? super Unit> continuation) {
        // This callable and the rewarded one below are not handed a statement, unlike the generic
        // SessionCounterUpdateCallable used by the later increment methods.
        return CoroutinesRoom.execute(database, true, new InterstitialEcpmUpdateCallable(this, ecpm, sessionId), continuation);
    }

    @Override
    public final Object incrementRewardedImpressions(String sessionId, double ecpm, Continuation<? super Unit> continuation) {
        return CoroutinesRoom.execute(database, true, new RewardedEcpmUpdateCallable(this, ecpm, sessionId), continuation);
    }

    @Override
    public final Object incrementAppOpenImpressions(String sessionId, double ecpm, Continuation<? super Unit> continuation) {
        // From here on, the increment methods differ only in the statement and the amount they
        // give the shared callable. The impression methods pass a double eCPM, and the close
        // methods pass a long time.
        return CoroutinesRoom.execute(database, true, new SessionCounterUpdateCallable(this, appOpenEcpmStatement, ecpm, sessionId), continuation);
    }

    @Override
    public final Object incrementBannerImpressions(String sessionId, double ecpm, Continuation<? super Unit> continuation) {
        return CoroutinesRoom.execute(database, true, new SessionCounterUpdateCallable(this, bannerEcpmStatement, ecpm, sessionId), continuation);
    }

    @Override
    public final Object incrementNativeImpressions(String sessionId, double ecpm, Continuation<? super Unit> continuation) {
        return CoroutinesRoom.execute(database, true, new SessionCounterUpdateCallable(this, nativeEcpmStatement, ecpm, sessionId), continuation);
    }

    @Override
    public final Object incrementInterstitialCloses(String sessionId, long timeToClose, Continuation<? super Unit> continuation) {
        // timeToClose is added to sum_itt_duration unchanged, in whatever unit the caller uses,
        // and itt_closes grows by one.
        return CoroutinesRoom.execute(database, true, new SessionCounterUpdateCallable(this, interstitialCloseStatement, timeToClose, sessionId), continuation);
    }

    @Override
    public final Object incrementRewardedCloses(String sessionId, long timeToClose, Continuation<? super Unit> continuation) {
        return CoroutinesRoom.execute(database, true, new SessionCounterUpdateCallable(this, rewardedCloseStatement, timeToClose, sessionId), continuation);
    }

    @Override
    public final Object incrementAppOpenCloses(String sessionId, long timeToClose, Continuation<? super Unit> continuation) {
        return CoroutinesRoom.execute(database, true, new SessionCounterUpdateCallable(this, appOpenCloseStatement, timeToClose, sessionId), continuation);
    }

    @Override
    public final Object getTotalReport(Continuation<? super SessionStatsReportEntity> continuation) {
        // The second argument of acquire is the number of bind arguments: 0 here, 2 for the range
        // query and 1 for the session query. With no WHERE clause, every row folds into one result
        // row. On an empty table COUNT gives 0 and each SUM gives NULL.
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("\n        SELECT\n            COUNT(session_id)       AS sessionCount,\n            SUM(active_duration)    AS activeTime,\n            SUM(total_duration)     AS totalTime,\n            SUM(ban_imps)           AS bannerImpressions,\n            SUM(itt_imps)           AS interstitialImpressions,\n            SUM(rew_imps)           AS rewardedImpressions,\n            SUM(apo_imps)           AS appOpenImpressions,\n            SUM(nat_imps)           AS nativeImpressions,\n            SUM(sum_ban_ecpm)       AS sumBannerEcpm,\n            SUM(sum_itt_ecpm)       AS sumInterstitialEcpm,\n            SUM(sum_rew_ecpm)       AS sumRewardedEcpm,\n            SUM(sum_apo_ecpm)       AS sumAppOpenEcpm,\n            SUM(sum_nat_ecpm)       AS sumNativeEcpm,\n            SUM(itt_closes)         AS interstitialCloses,\n            SUM(rew_closes)         AS rewardedCloses,\n            SUM(apo_closes)         AS appOpenCloses,\n            SUM(sum_itt_duration)   AS sumInterstitialDuration,\n            SUM(sum_rew_duration)   AS sumRewardedDuration,\n            SUM(sum_apo_duration)   AS sumAppOpenDuration\n        FROM segmentation_session_stats\n        ", 0);
        // false runs this read without a transaction. The cancellation signal lets a cancelled
        // coroutine stop the running query.
        return CoroutinesRoom.execute(database, false, DBUtil.createCancellationSignal(), new SessionStatsReportQueryCallable(this, query), continuation);
    }

    @Override
    public final Object getReportInRange(long since, long until, Continuation<? super SessionStatsReportEntity> continuation) {
        // This query selects the same columns as the total report, limited to a half-open interval
        // on started_at. With since 1000 and until 2000, a session started at 1000 is counted and
        // one started at 2000 is not. The started_at index serves this filter.
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("\n        SELECT\n            COUNT(session_id)       AS sessionCount,\n            SUM(active_duration)    AS activeTime,\n            SUM(total_duration)     AS totalTime,\n            SUM(ban_imps)           AS bannerImpressions,\n            SUM(itt_imps)           AS interstitialImpressions,\n            SUM(rew_imps)           AS rewardedImpressions,\n            SUM(apo_imps)           AS appOpenImpressions,\n            SUM(nat_imps)           AS nativeImpressions,\n            SUM(sum_ban_ecpm)       AS sumBannerEcpm,\n            SUM(sum_itt_ecpm)       AS sumInterstitialEcpm,\n            SUM(sum_rew_ecpm)       AS sumRewardedEcpm,\n            SUM(sum_apo_ecpm)       AS sumAppOpenEcpm,\n            SUM(sum_nat_ecpm)       AS sumNativeEcpm,\n            SUM(itt_closes)         AS interstitialCloses,\n            SUM(rew_closes)         AS rewardedCloses,\n            SUM(apo_closes)         AS appOpenCloses,\n            SUM(sum_itt_duration)   AS sumInterstitialDuration,\n            SUM(sum_rew_duration)   AS sumRewardedDuration,\n            SUM(sum_apo_duration)   AS sumAppOpenDuration\n        FROM segmentation_session_stats\n        WHERE started_at >= ?\n            AND started_at < ?\n        ", 2);
        // Index 1 is the inclusive lower bound and index 2 the exclusive upper bound. If since
        // equals until, nothing is selected and the result is the empty-table case.
        query.bindLong(1, since);
        query.bindLong(2, until);
        return CoroutinesRoom.execute(database, false, DBUtil.createCancellationSignal(), new SessionStatsReportQueryCallable(this, query), continuation);
    }

    @Override
    public final Object getSessionReport(String sessionId, Continuation<? super SessionStatsReportEntity> continuation) {
        // session_id is the primary key, so at most one row matches and sessionCount is 0 or 1.
        // The sums are that row's own values, or NULL when the session is absent.
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("\n        SELECT\n            COUNT(session_id)       AS sessionCount,\n            SUM(active_duration)    AS activeTime,\n            SUM(total_duration)     AS totalTime,\n            SUM(ban_imps)           AS bannerImpressions,\n            SUM(itt_imps)           AS interstitialImpressions,\n            SUM(rew_imps)           AS rewardedImpressions,\n            SUM(apo_imps)           AS appOpenImpressions,\n            SUM(nat_imps)           AS nativeImpressions,\n            SUM(sum_ban_ecpm)       AS sumBannerEcpm,\n            SUM(sum_itt_ecpm)       AS sumInterstitialEcpm,\n            SUM(sum_rew_ecpm)       AS sumRewardedEcpm,\n            SUM(sum_apo_ecpm)       AS sumAppOpenEcpm,\n            SUM(sum_nat_ecpm)       AS sumNativeEcpm,\n            SUM(itt_closes)         AS interstitialCloses,\n            SUM(rew_closes)         AS rewardedCloses,\n            SUM(apo_closes)         AS appOpenCloses,\n            SUM(sum_itt_duration)   AS sumInterstitialDuration,\n            SUM(sum_rew_duration)   AS sumRewardedDuration,\n            SUM(sum_apo_duration)   AS sumAppOpenDuration\n        FROM segmentation_session_stats\n        WHERE session_id = ?\n        ", 1);
        query.bindString(1, sessionId);
        // This report is mapped by SessionStatsSessionQueryCallable, while the two other reports
        // share SessionStatsReportQueryCallable.
        return CoroutinesRoom.execute(database, false, DBUtil.createCancellationSignal(), new SessionStatsSessionQueryCallable(this, query), continuation);
    }
}
