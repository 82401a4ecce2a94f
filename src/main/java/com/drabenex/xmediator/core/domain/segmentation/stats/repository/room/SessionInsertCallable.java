/*
 * Inserts one session row through the DAO's insertion adapter inside a transaction and returns
 * Unit.
 */
package com.drabenex.xmediator.core.domain.segmentation.stats.repository.room;

import androidx.annotation.NonNull;

import java.util.concurrent.Callable;

import kotlin.Unit;

public final class SessionInsertCallable implements Callable {
    public final SessionStatsDaoImpl dao;
    public final SessionStatsEntity session;

    public SessionInsertCallable(SessionStatsDaoImpl sessionStatsDaoImpl, SessionStatsEntity sessionStatsEntity) {
        this.dao = sessionStatsDaoImpl;
        this.session = sessionStatsEntity;
    }

    @Override
    @NonNull
    public final Object call() {
        dao.database.beginTransaction();
        // setTransactionSuccessful runs only after the insert returns. If the insert throws,
        // endTransaction in the finally block rolls it back.
        try {
            dao.sessionInsertionAdapter.insert(session);
            dao.database.setTransactionSuccessful();
            return Unit.INSTANCE;
        } finally {
            dao.database.endTransaction();
        }
    }
}
