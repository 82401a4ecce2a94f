/*
 * Runs the amount_usd update for one purchase id inside a database transaction and returns Unit.
 * PurchaseDaoImpl.updateUsdAmount hands it to CoroutinesRoom.execute. It borrows the DAO's shared
 * update statement and always hands it back.
 */
package com.drabenex.xmediator.core.domain.segmentation.purchases.repository.room;

import androidx.annotation.NonNull;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.concurrent.Callable;

import kotlin.Unit;

public final class UpdatePurchaseUsdAmountCallable implements Callable {
    public final PurchaseDaoImpl dao;
    public final String purchaseId;
    public final double usdAmount;

    public UpdatePurchaseUsdAmountCallable(PurchaseDaoImpl purchaseDaoImpl, double usdAmount, String purchaseId) {
        this.dao = purchaseDaoImpl;
        this.usdAmount = usdAmount;
        this.purchaseId = purchaseId;
    }

    @Override
    @NonNull
    public final Object call() {
        SupportSQLiteStatement supportSQLiteStatementAcquire = this.dao.updateStatement.acquire();
        // Binds the amount at position 1 and the id at position 2, so the statement's placeholders
        // must keep that order.
        supportSQLiteStatementAcquire.bindDouble(1, this.usdAmount);
        supportSQLiteStatementAcquire.bindString(2, this.purchaseId);
        try {
            this.dao.database.beginTransaction();
            try {
                supportSQLiteStatementAcquire.executeUpdateDelete();
                // Marks success only after the update runs. If executeUpdateDelete throws,
                // endTransaction rolls the change back.
                this.dao.database.setTransactionSuccessful();
                return Unit.INSTANCE;
            } finally {
                this.dao.database.endTransaction();
            }
        } finally {
            // The outer finally returns the shared statement even when the transaction fails, so
            // later updates can acquire it again.
            this.dao.updateStatement.release(supportSQLiteStatementAcquire);
        }
    }
}
