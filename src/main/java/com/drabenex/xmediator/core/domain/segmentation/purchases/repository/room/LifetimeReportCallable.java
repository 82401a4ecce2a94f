/*
 * Runs a per-sku aggregate query and maps each row to a PurchasesStatsReportEntity.
 * PurchaseDaoImpl.getLifetimeReport creates it with the unfiltered query. It reads columns by
 * position and releases the query on every path.
 */
package com.drabenex.xmediator.core.domain.segmentation.purchases.repository.room;

import android.database.Cursor;

import androidx.annotation.NonNull;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.DBUtil;

import java.util.ArrayList;
import java.util.concurrent.Callable;

public final class LifetimeReportCallable implements Callable {
    public final PurchaseDaoImpl dao;
    public final RoomSQLiteQuery query;

    public LifetimeReportCallable(PurchaseDaoImpl purchaseDaoImpl, RoomSQLiteQuery roomSQLiteQuery) {
        this.dao = purchaseDaoImpl;
        this.query = roomSQLiteQuery;
    }

    @Override
    @NonNull
    public final Object call() {
        Cursor cursorQuery = DBUtil.query(this.dao.database, this.query, false, null);
        try {
            ArrayList arrayList = new ArrayList(cursorQuery.getCount());
            while (cursorQuery.moveToNext()) {
                // Positions 0 to 3 follow the SELECT order of sku, purchaseCount, totalAmount and
                // unconvertedCount. Only sku is null-checked. totalAmount is read with getDouble
                // even though SUM can be NULL.
                arrayList.add(new PurchasesStatsReportEntity(cursorQuery.isNull(0) ? null : cursorQuery.getString(0), cursorQuery.getInt(1), cursorQuery.getDouble(2), cursorQuery.getInt(3)));
            }
            cursorQuery.close();
            // Closing and then releasing here and in the catch block means the query is returned
            // exactly once.
            this.query.release();
            return arrayList;
        } catch (Throwable th) {
            cursorQuery.close();
            this.query.release();
            throw th;
        }
    }
}
