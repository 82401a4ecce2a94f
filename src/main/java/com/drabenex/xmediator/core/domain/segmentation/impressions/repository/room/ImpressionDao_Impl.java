/*
 * The implementation SessionStatsDatabase_Impl hands out for ImpressionDao.
 */
package com.drabenex.xmediator.core.domain.segmentation.impressions.repository.room;

import androidx.annotation.NonNull;
import androidx.room.RoomDatabase;

/**
 * Keeps only the database it was given and adds no queries, as ImpressionDao declares none to
 * implement.
 */
public final class ImpressionDao_Impl implements ImpressionDao {
    public final RoomDatabase database;

    public ImpressionDao_Impl(@NonNull RoomDatabase database) {
        this.database = database;
    }
}
