/*
 * Inserts one purchase through the DAO's insert adapter inside a transaction and returns Unit.
 * PurchaseDaoImpl.insertPurchase hands it to CoroutinesRoom.execute.
 */
package com.drabenex.xmediator.core.domain.segmentation.purchases.repository.room;

import androidx.annotation.NonNull;

import java.util.concurrent.Callable;

import kotlin.Unit;

public final class PurchaseInsertCallable implements Callable {
    public final PurchaseDaoImpl dao;
    public final PurchaseEntity purchaseEntity;

    public PurchaseInsertCallable(PurchaseDaoImpl purchaseDaoImpl, PurchaseEntity purchaseEntity) {
        this.dao = purchaseDaoImpl;
        this.purchaseEntity = purchaseEntity;
    }

    @Override
    @NonNull
    public final Object call() {
        // If insert throws, for example on a duplicate id under OR ABORT, setTransactionSuccessful
        // is skipped and the finally block rolls the transaction back.
        this.dao.database.beginTransaction();
        try {
            this.dao.insertAdapter.insert(this.purchaseEntity);
            this.dao.database.setTransactionSuccessful();
            // Returns Unit to match the result type of the suspend insertPurchase.
            return Unit.INSTANCE;
        } finally {
            // endTransaction runs on every path, so the transaction is never left open after the
            // call.
            this.dao.database.endTransaction();
        }
    }
}
