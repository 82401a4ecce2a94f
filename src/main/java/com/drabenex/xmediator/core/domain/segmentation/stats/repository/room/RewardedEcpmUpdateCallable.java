/*
 * Executes the DAO's shared rewarded eCPM update statement for a single session within a
 * transaction and returns Unit.
 */
package com.drabenex.xmediator.core.domain.segmentation.stats.repository.room;

import androidx.annotation.NonNull;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.concurrent.Callable;

import kotlin.Unit;

public final class RewardedEcpmUpdateCallable implements Callable {
    public final SessionStatsDaoImpl dao;
    public final double ecpm;
    public final String sessionId;

    public RewardedEcpmUpdateCallable(SessionStatsDaoImpl sessionStatsDaoImpl, double d, String str) {
        this.dao = sessionStatsDaoImpl;
        this.ecpm = d;
        this.sessionId = str;
    }

    @Override
    @NonNull
    public final Object call() {
        SupportSQLiteStatement statement = dao.rewardedEcpmStatement.acquire();
        // Binding order is fixed: eCPM at index 1, session id at index 2, matching the order of
        // the placeholders in the statement.
        statement.bindDouble(1, ecpm);
        statement.bindString(2, sessionId);
        Unit result;
        try {
            dao.database.beginTransaction();
            try {
                statement.executeUpdateDelete();
                dao.database.setTransactionSuccessful();
                result = Unit.INSTANCE;
            } finally {
                dao.database.endTransaction();
            }
        } finally {
            // Release sits in the outer finally, so the pooled statement is given back whether or
            // not the update commits.
            dao.rewardedEcpmStatement.release(statement);
        }
        return result;
    }
}
