/*
 * Implements PurchaseDao on top of SessionStatsDatabase_Impl by handing each operation to
 * CoroutinesRoom.execute. Writes go through reusable insert and update helpers built once in the
 * constructor and run inside a transaction. Reads acquire a pooled RoomSQLiteQuery, bind
 * parameters by position and pass it to a callable that maps rows and releases the query. The
 * callables reach back into this object for database and updateStatement, so those fields must
 * stay set.
 */
package com.drabenex.xmediator.core.domain.segmentation.purchases.repository.room;

import androidx.annotation.NonNull;
import androidx.room.CoroutinesRoom;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.DBUtil;

import com.drabenex.xmediator.core.domain.segmentation.stats.repository.room.SessionStatsDatabase_Impl;

import java.util.List;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

public final class PurchaseDaoImpl implements PurchaseDao {
    /**
     * The shared database used by every query and by the callables through their dao reference.
     */
    public final SessionStatsDatabase_Impl database;
    /**
     * Built once and reused for every insert, through PurchaseInsertCallable.
     */
    public final PurchaseInsertAdapter insertAdapter;
    /**
     * Shared update statement that UpdatePurchaseUsdAmountCallable acquires and releases on each
     * call.
     */
    public final PurchaseUpdateStatement updateStatement;

    public PurchaseDaoImpl(@NonNull SessionStatsDatabase_Impl sessionStatsDatabase_Impl) {
        this.database = sessionStatsDatabase_Impl;
        this.insertAdapter = new PurchaseInsertAdapter(sessionStatsDatabase_Impl);
        this.updateStatement = new PurchaseUpdateStatement(sessionStatsDatabase_Impl);
    }

    @Override
    public final Object insertPurchase(PurchaseEntity purchaseEntity, Continuation<? super Unit> continuation) {
        // true asks Room to run the insert inside a transaction.
        return CoroutinesRoom.execute(this.database, true, new PurchaseInsertCallable(this, purchaseEntity), continuation);
    }

    @Override
    public final Object updateUsdAmount(String purchaseId, double usdAmount, Continuation<? super Unit> continuation) {
        // Runs in a transaction as well. The callable begins its own transaction and binds amount
        // and id.
        return CoroutinesRoom.execute(this.database, true, new UpdatePurchaseUsdAmountCallable(this, usdAmount, purchaseId), continuation);
    }

    @Override
    public final Object getPurchasesWithoutUsdAmount(Continuation<? super List<PurchaseEntity>> continuation) {
        // The second argument is the number of bind parameters, zero because this query has no
        // placeholders.
        RoomSQLiteQuery roomSQLiteQueryAcquire = RoomSQLiteQuery.acquire("\n            SELECT *\n            FROM purchases\n            WHERE amount_usd IS NULL\n        ", 0);
        // false means no transaction for a read. The cancellation signal lets the running query be
        // cancelled along with the coroutine.
        return CoroutinesRoom.execute(this.database, false, DBUtil.createCancellationSignal(), new PurchaseEntityListCallable(this, roomSQLiteQueryAcquire), continuation);
    }

    @Override
    public final Object getReport(long startDate, long endDate, Continuation<? super List<PurchasesStatsReportEntity>> continuation) {
        // Declares two parameters to match the two placeholders in BETWEEN.
        RoomSQLiteQuery roomSQLiteQueryAcquire = RoomSQLiteQuery.acquire("\n            SELECT\n                sku                 AS sku,\n                COUNT(id)           AS purchaseCount,\n                SUM(amount_usd)     AS totalAmount,\n                SUM(CASE WHEN amount_usd IS NULL THEN 1 ELSE 0 END) AS unconvertedCount\n            FROM purchases\n            WHERE date BETWEEN ? AND ?\n            GROUP BY sku\n        ", 2);
        roomSQLiteQueryAcquire.bindLong(1, startDate);
        // Example: start 1000 and end 2000 include rows dated exactly 1000 or 2000. If start is
        // greater than end, no rows match.
        roomSQLiteQueryAcquire.bindLong(2, endDate);
        return CoroutinesRoom.execute(this.database, false, DBUtil.createCancellationSignal(), new DateRangeReportCallable(this, roomSQLiteQueryAcquire), continuation);
    }

    @Override
    public final Object getReportBySession(String sessionId, Continuation<? super List<PurchasesStatsReportEntity>> continuation) {
        // One parameter for session_id.
        RoomSQLiteQuery roomSQLiteQueryAcquire = RoomSQLiteQuery.acquire("\n            SELECT\n                sku                 AS sku,\n                COUNT(id)           AS purchaseCount,\n                SUM(amount_usd)     AS totalAmount,\n                SUM(CASE WHEN amount_usd IS NULL THEN 1 ELSE 0 END) AS unconvertedCount\n            FROM purchases\n            WHERE session_id = ?\n            GROUP BY sku\n        ", 1);
        roomSQLiteQueryAcquire.bindString(1, sessionId);
        // Uses SessionReportCallable rather than DateRangeReportCallable, so the two map the same
        // columns separately.
        return CoroutinesRoom.execute(this.database, false, DBUtil.createCancellationSignal(), new SessionReportCallable(this, roomSQLiteQueryAcquire), continuation);
    }

    @Override
    public final Object getLifetimeReport(Continuation<? super List<PurchasesStatsReportEntity>> continuation) {
        // Zero parameters. Every row is grouped by sku.
        RoomSQLiteQuery roomSQLiteQueryAcquire = RoomSQLiteQuery.acquire("\n            SELECT\n                sku                 AS sku,\n                COUNT(id)           AS purchaseCount,\n                SUM(amount_usd)     AS totalAmount,\n                SUM(CASE WHEN amount_usd IS NULL THEN 1 ELSE 0 END) AS unconvertedCount\n            FROM purchases\n            GROUP BY sku\n        ", 0);
        return CoroutinesRoom.execute(this.database, false, DBUtil.createCancellationSignal(), new LifetimeReportCallable(this, roomSQLiteQueryAcquire), continuation);
    }
}
