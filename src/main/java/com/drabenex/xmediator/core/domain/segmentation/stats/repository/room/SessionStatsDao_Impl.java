/*
 * The implementation SessionStatsDatabase_Impl hands out for SessionStatsDao.
 */
package com.drabenex.xmediator.core.domain.segmentation.stats.repository.room;

import androidx.annotation.NonNull;
import androidx.room.RoomDatabase;

public final class SessionStatsDao_Impl implements SessionStatsDao {
    public final RoomDatabase database;

    public SessionStatsDao_Impl(@NonNull RoomDatabase database) {
        this.database = database;
    }
}
