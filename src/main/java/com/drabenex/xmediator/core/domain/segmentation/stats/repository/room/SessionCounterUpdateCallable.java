/*
 * Runs one of SessionStatsDaoImpl's counter updates that has no callable of its own (app-open,
 * banner and native impressions, the three close counters) as InterstitialEcpmUpdateCallable runs
 * its own: the value at index 1 (an eCPM as a real, a time to close as an integer), the session id
 * at index 2, inside a transaction; returns Unit.
 */
package com.drabenex.xmediator.core.domain.segmentation.stats.repository.room;

import androidx.annotation.NonNull;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.concurrent.Callable;

import kotlin.Unit;

public final class SessionCounterUpdateCallable implements Callable {
    public final SessionStatsDaoImpl dao;
    public final SharedSQLiteStatement shared;
    public final Number value;
    public final String sessionId;

    public SessionCounterUpdateCallable(SessionStatsDaoImpl dao, SharedSQLiteStatement shared, Number value, String sessionId) {
        this.dao = dao;
        this.shared = shared;
        this.value = value;
        this.sessionId = sessionId;
    }

    @Override
    @NonNull
    public final Object call() {
        SupportSQLiteStatement statement = shared.acquire();
        if (value instanceof Double) {
            statement.bindDouble(1, value.doubleValue());
        } else {
            statement.bindLong(1, value.longValue());
        }
        statement.bindString(2, sessionId);
        try {
            dao.database.beginTransaction();
            try {
                statement.executeUpdateDelete();
                dao.database.setTransactionSuccessful();
                return Unit.INSTANCE;
            } finally {
                dao.database.endTransaction();
            }
        } finally {
            shared.release(statement);
        }
    }
}
