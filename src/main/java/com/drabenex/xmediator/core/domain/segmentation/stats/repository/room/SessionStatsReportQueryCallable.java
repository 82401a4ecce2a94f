/*
 * Runs one aggregate report query on the DAO's database and maps its first row into a
 * SessionStatsReportEntity, or returns null when the cursor has no rows. The mapping does not
 * depend on which query was passed, only on its SELECT list having the 19 report columns in the
 * expected order. The query is released at the end, so each instance can be called only once.
 */
package com.drabenex.xmediator.core.domain.segmentation.stats.repository.room;

import android.database.Cursor;

import androidx.annotation.NonNull;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.DBUtil;

import java.util.concurrent.Callable;

public final class SessionStatsReportQueryCallable implements Callable {
    public final SessionStatsDaoImpl dao;
    public final RoomSQLiteQuery query;

    public SessionStatsReportQueryCallable(SessionStatsDaoImpl sessionStatsDaoImpl, RoomSQLiteQuery roomSQLiteQuery) {
        this.dao = sessionStatsDaoImpl;
        this.query = roomSQLiteQuery;
    }

    @Override
    @NonNull
    public final Object call() {
        SessionStatsReportEntity entity = null;
        // Passing false skips copying the cursor into memory, and the null signal means the read
        // cannot be cancelled.
        Cursor cursor = DBUtil.query(dao.database, query, false, null);
        try {
            // Columns are read by position, in the order of the report query's SELECT list.
            if (cursor.moveToFirst()) {
                // Counts are read as int and time and duration sums as long. When no rows matched,
                // the SUM columns are NULL, and the value returned for them depends on the Cursor
                // implementation.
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
            // release returns the query to Room's shared pool, so it comes after the cursor is
            // closed, and the query must not be used again.
            query.release();
        }
        return entity;
    }
}
