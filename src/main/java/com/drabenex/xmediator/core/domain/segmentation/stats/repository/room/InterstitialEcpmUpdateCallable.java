/*
 * Runs the DAO's shared interstitial eCPM update statement for one session inside a transaction
 * and returns Unit.
 */
package com.drabenex.xmediator.core.domain.segmentation.stats.repository.room;

import androidx.annotation.NonNull;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.concurrent.Callable;

import kotlin.Unit;

public final class InterstitialEcpmUpdateCallable implements Callable {
    public final SessionStatsDaoImpl dao;
    public final double ecpm;
    public final String sessionId;

    public InterstitialEcpmUpdateCallable(SessionStatsDaoImpl sessionStatsDaoImpl, double d, String str) {
        this.dao = sessionStatsDaoImpl;
        this.ecpm = d;
        this.sessionId = str;
    }

    @Override
    @NonNull
    public final Object call() {
        SupportSQLiteStatement statement = dao.interstitialEcpmStatement.acquire();
        // Index 1 gets the eCPM and index 2 the session id, so the statement's SQL must list its
        // eCPM placeholder before its session placeholder.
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
            // Returning the statement in the outer finally frees it for reuse even when the update
            // or the transaction throws.
            dao.interstitialEcpmStatement.release(statement);
        }
        return result;
    }
}
