/*
 * Executes one aggregate query and turns its first row into a SessionStatsReportEntity, returning
 * null if the cursor is empty. Any query works as long as its SELECT list yields the 19 report
 * columns in the order read below. Both the cursor and the query are released when call finishes,
 * so an instance is good for a single call.
 */
package com.drabenex.xmediator.core.domain.segmentation.stats.repository.room;

import android.database.Cursor;

import androidx.annotation.NonNull;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.DBUtil;

import java.util.concurrent.Callable;

public final class SessionStatsSessionQueryCallable implements Callable {
    public final SessionStatsDaoImpl dao;
    public final RoomSQLiteQuery query;

    public SessionStatsSessionQueryCallable(SessionStatsDaoImpl sessionStatsDaoImpl, RoomSQLiteQuery roomSQLiteQuery) {
        this.dao = sessionStatsDaoImpl;
        this.query = roomSQLiteQuery;
    }

    @Override
    @NonNull
    public final Object call() {
        SessionStatsReportEntity entity = null;
        // The false flag reads the cursor directly without copying it, and no cancellation signal
        // is given.
        Cursor cursor = DBUtil.query(dao.database, query, false, null);
        try {
            // Columns are read by position, in the order of the report query's SELECT list.
            if (cursor.moveToFirst()) {
                // Impression and close counts are read as int and durations as long. When no row
                // matched, the SUM columns hold NULL, and what the getters return for NULL is up
                // to the Cursor implementation.
                int sessionCount = cursor.getInt(0);
                long activeTime = cursor.getLong(1);
                long totalTime = cursor.getLong(2);
                int bannerImpressions = cursor.getInt(3);
                int interstitialImpressions = cursor.getInt(4);
                int rewardedImpressions = cursor.getInt(5);
                int appOpenImpressions = cursor.getInt(6);
                int nativeImpressions = cursor.getInt(7);
                double sumBannerEcpm = cursor.getDouble(8);
                double sumInterstitialEcpm = cursor.getDouble(9);
                double sumRewardedEcpm = cursor.getDouble(10);
                double sumAppOpenEcpm = cursor.getDouble(11);
                double sumNativeEcpm = cursor.getDouble(12);
                int interstitialCloses = cursor.getInt(13);
                int rewardedCloses = cursor.getInt(14);
                int appOpenCloses = cursor.getInt(15);
                long sumInterstitialDuration = cursor.getLong(16);
                long sumRewardedDuration = cursor.getLong(17);
                long sumAppOpenDuration = cursor.getLong(18);
                entity = new SessionStatsReportEntity(sessionCount, activeTime, totalTime, bannerImpressions,
                        interstitialImpressions, rewardedImpressions, appOpenImpressions, nativeImpressions,
                        sumBannerEcpm, sumInterstitialEcpm, sumRewardedEcpm, sumAppOpenEcpm, sumNativeEcpm,
                        interstitialCloses, rewardedCloses, appOpenCloses, sumInterstitialDuration,
                        sumRewardedDuration, sumAppOpenDuration);
            }
        } finally {
            cursor.close();
            // Releasing hands the query back to Room's pool, which is why it happens only after
            // the cursor is closed and why this callable cannot run twice.
            query.release();
        }
        return entity;
    }
}
