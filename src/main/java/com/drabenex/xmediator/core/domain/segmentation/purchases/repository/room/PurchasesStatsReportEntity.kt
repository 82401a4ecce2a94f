/*
 * One row of the purchases DAO's per-sku reports, read by position by the report callables.
 */
package com.drabenex.xmediator.core.domain.segmentation.purchases.repository.room

import com.drabenex.xmediator.core.domain.segmentation.purchases.PurchasesStats

internal class PurchasesStatsReportEntity(
    val sku: String?,
    val purchaseCount: Int,
    val totalAmount: Double,
    val unconvertedCount: Int
)

internal fun PurchasesStatsReportEntity.toPurchasesStats() =
    PurchasesStats(sku, purchaseCount, totalAmount, unconvertedCount)
