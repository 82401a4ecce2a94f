/*
 * Declares the Room data access for the purchases table. It covers inserting a purchase, setting
 * amount_usd on one row, listing rows whose amount_usd is still null, and per-sku aggregate
 * reports over a date range, a session or all rows. Each call suspends.
 */
package com.drabenex.xmediator.core.domain.segmentation.purchases.repository.room

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.Query

@Dao
internal interface PurchaseDao {

    @Insert
    suspend fun insertPurchase(purchaseEntity: PurchaseEntity)

    /**
     * Sets amount_usd only on the row whose id matches. An unknown id changes no rows and raises
     * no error.
     */
    @Query("\n        UPDATE purchases\n        SET amount_usd = :usdAmount\n        WHERE id = :purchaseId\n        ")
    suspend fun updateUsdAmount(purchaseId: String, usdAmount: Double)

    /**
     * Returns the rows still waiting for a USD value, the ones updateUsdAmount is meant to fill.
     */
    @Query("\n            SELECT *\n            FROM purchases\n            WHERE amount_usd IS NULL\n        ")
    suspend fun getPurchasesWithoutUsdAmount(): List<PurchaseEntity>

    /**
     * Groups by sku. SUM skips NULL amounts, and unconvertedCount counts them. Example: rows for
     * sku A worth 1.0, 2.0 and NULL give purchaseCount 3, totalAmount 3.0 and unconvertedCount 1.
     * BETWEEN includes both dates.
     */
    @Query("\n            SELECT\n                sku                 AS sku,\n                COUNT(id)           AS purchaseCount,\n                SUM(amount_usd)     AS totalAmount,\n                SUM(CASE WHEN amount_usd IS NULL THEN 1 ELSE 0 END) AS unconvertedCount\n            FROM purchases\n            WHERE date BETWEEN :startDate AND :endDate\n            GROUP BY sku\n        ")
    suspend fun getReport(startDate: Long, endDate: Long): List<PurchasesStatsReportEntity>

    /**
     * Has the same columns as getReport but keeps only one session_id. An unknown session returns
     * no rows.
     */
    @Query("\n            SELECT\n                sku                 AS sku,\n                COUNT(id)           AS purchaseCount,\n                SUM(amount_usd)     AS totalAmount,\n                SUM(CASE WHEN amount_usd IS NULL THEN 1 ELSE 0 END) AS unconvertedCount\n            FROM purchases\n            WHERE session_id = :sessionId\n            GROUP BY sku\n        ")
    suspend fun getReportBySession(sessionId: String): List<PurchasesStatsReportEntity>

    /**
     * Has the same aggregation with no filter, so every purchase ever stored is counted. If all
     * amounts in a group are NULL, SUM yields NULL for totalAmount.
     */
    @Query("\n            SELECT\n                sku                 AS sku,\n                COUNT(id)           AS purchaseCount,\n                SUM(amount_usd)     AS totalAmount,\n                SUM(CASE WHEN amount_usd IS NULL THEN 1 ELSE 0 END) AS unconvertedCount\n            FROM purchases\n            GROUP BY sku\n        ")
    suspend fun getLifetimeReport(): List<PurchasesStatsReportEntity>
}
