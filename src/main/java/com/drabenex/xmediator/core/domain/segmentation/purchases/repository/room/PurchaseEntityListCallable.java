/*
 * Runs a prepared query over the purchases table and maps every row to a PurchaseEntity.
 * PurchaseDaoImpl.getPurchasesWithoutUsdAmount creates it with an acquired RoomSQLiteQuery. It
 * owns that query and releases it when done. It expects all eight purchases columns in the result.
 */
package com.drabenex.xmediator.core.domain.segmentation.purchases.repository.room;

import android.database.Cursor;

import androidx.annotation.NonNull;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import java.util.ArrayList;
import java.util.concurrent.Callable;

public final class PurchaseEntityListCallable implements Callable {
    public final PurchaseDaoImpl dao;
    public final RoomSQLiteQuery query;

    public PurchaseEntityListCallable(PurchaseDaoImpl purchaseDaoImpl, RoomSQLiteQuery roomSQLiteQuery) {
        this.dao = purchaseDaoImpl;
        this.query = roomSQLiteQuery;
    }

    @Override
    @NonNull
    public final Object call() {
        Cursor cursorQuery = DBUtil.query(this.dao.database, this.query, false, null);
        try {
            // Looks columns up by name, so column order in SELECT * does not matter. A missing
            // column throws before any row is read.
            int columnIndexOrThrow = CursorUtil.getColumnIndexOrThrow(cursorQuery, "id");
            int columnIndexOrThrow2 = CursorUtil.getColumnIndexOrThrow(cursorQuery, "session_id");
            int columnIndexOrThrow3 = CursorUtil.getColumnIndexOrThrow(cursorQuery, "date");
            int columnIndexOrThrow4 = CursorUtil.getColumnIndexOrThrow(cursorQuery, "amount");
            int columnIndexOrThrow5 = CursorUtil.getColumnIndexOrThrow(cursorQuery, "currency");
            int columnIndexOrThrow6 = CursorUtil.getColumnIndexOrThrow(cursorQuery, "amount_usd");
            int columnIndexOrThrow7 = CursorUtil.getColumnIndexOrThrow(cursorQuery, "sku");
            int columnIndexOrThrow8 = CursorUtil.getColumnIndexOrThrow(cursorQuery, "name");
            // Sizes the list from the row count. An empty result gives an empty list, never null.
            ArrayList arrayList = new ArrayList(cursorQuery.getCount());
            // amountUsd stays null unless the column holds a value.
            Double amountUsd = null;
            while (cursorQuery.moveToNext()) {
                String id = cursorQuery.getString(columnIndexOrThrow);
                String sessionId = cursorQuery.getString(columnIndexOrThrow2);
                long date = cursorQuery.getLong(columnIndexOrThrow3);
                double amount = cursorQuery.getDouble(columnIndexOrThrow4);
                String currency = cursorQuery.getString(columnIndexOrThrow5);
                // Example: a row with amount_usd NULL leaves amountUsd null, and one with 4.5
                // gives Double 4.5.
                if (!cursorQuery.isNull(columnIndexOrThrow6)) {
                    amountUsd = Double.valueOf(cursorQuery.getDouble(columnIndexOrThrow6));
                }
                // sku and name are null-checked, but id, session_id and currency are read
                // directly, and date and amount as primitives.
                arrayList.add(new PurchaseEntity(id, sessionId, date, amount, currency, amountUsd, cursorQuery.isNull(columnIndexOrThrow7) ? null : cursorQuery.getString(columnIndexOrThrow7), cursorQuery.isNull(columnIndexOrThrow8) ? null : cursorQuery.getString(columnIndexOrThrow8)));
                // Resetting after each row stops one row's USD value leaking into the next row
                // when that row's column is NULL.
                amountUsd = null;
            }
            cursorQuery.close();
            // Releasing the query returns it to Room's pool, so this callable must not be called
            // twice.
            this.query.release();
            return arrayList;
        } catch (Throwable th) {
            // The error path closes and releases too, then rethrows, so a failing row read leaks
            // neither cursor nor query.
            cursorQuery.close();
            this.query.release();
            throw th;
        }
    }
}
