/*
 * A shared UPDATE statement of SessionStatsDaoImpl: the SQL of one SessionStatsDao query, its
 * named parameters bound by position.
 */
package com.drabenex.xmediator.core.domain.segmentation.stats.repository.room;

import androidx.annotation.NonNull;
import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

public final class SessionStatsUpdateStatement extends SharedSQLiteStatement {
    private final String query;

    public SessionStatsUpdateStatement(@NonNull RoomDatabase database, @NonNull String query) {
        super(database);
        this.query = query;
    }

    @Override
    @NonNull
    public final String createQuery() {
        return query;
    }
}
