/*
 * The shared statement behind PurchaseDao.updateUsdAmount: the amount binds at 1, the id at 2.
 */
package com.drabenex.xmediator.core.domain.segmentation.purchases.repository.room;

import androidx.annotation.NonNull;
import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

public final class PurchaseUpdateStatement extends SharedSQLiteStatement {

    public PurchaseUpdateStatement(@NonNull RoomDatabase database) {
        super(database);
    }

    @Override
    @NonNull
    public final String createQuery() {
        return "\n        UPDATE purchases\n        SET amount_usd = ?\n        WHERE id = ?\n        ";
    }
}
