/*
 * Inserts one PurchaseEntity into the purchases table, binding its eight columns in table order.
 * Built once by PurchaseDaoImpl and used by PurchaseInsertCallable.
 */
package com.drabenex.xmediator.core.domain.segmentation.purchases.repository.room;

import androidx.annotation.NonNull;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

public final class PurchaseInsertAdapter extends EntityInsertionAdapter<PurchaseEntity> {

    public PurchaseInsertAdapter(@NonNull RoomDatabase database) {
        super(database);
    }

    @Override
    @NonNull
    protected final String createQuery() {
        // Under INSERT OR ABORT, a row whose id is already stored fails the statement instead of
        // replacing the row. The eight placeholders are filled by bind indexes 1 to 8 below, so
        // the column list and the bind order must change together.
        return "INSERT OR ABORT INTO `purchases` (`id`,`session_id`,`date`,`amount`,`currency`,`amount_usd`,`sku`,`name`) VALUES (?,?,?,?,?,?,?,?)";
    }

    @Override
    protected final void bind(@NonNull SupportSQLiteStatement statement, @NonNull PurchaseEntity entity) {
        statement.bindString(1, entity.getId());
        statement.bindString(2, entity.getSessionId());
        // date binds as a long, the value that getReport's BETWEEN compares against.
        statement.bindLong(3, entity.getDate());
        statement.bindDouble(4, entity.getAmount());
        statement.bindString(5, entity.getCurrency());
        // Each nullable field binds NULL when it is absent. A row with a NULL amount_usd is what
        // getPurchasesWithoutUsdAmount returns and what the reports count in unconvertedCount.
        if (entity.getUsdAmount() == null) {
            statement.bindNull(6);
        } else {
            statement.bindDouble(6, entity.getUsdAmount());
        }
        if (entity.getSku() == null) {
            statement.bindNull(7);
        } else {
            statement.bindString(7, entity.getSku());
        }
        if (entity.getName() == null) {
            statement.bindNull(8);
        } else {
            statement.bindString(8, entity.getName());
        }
    }
}
