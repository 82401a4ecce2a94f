/*
 * The stored purchases summed per sku, as PurchasesRepository reports them.
 */
package com.drabenex.xmediator.core.domain.segmentation.purchases

internal class PurchaseHistory(val purchases: List<PurchasesStats>)

internal data class PurchasesStats(
    val sku: String?,
    val purchaseCount: Int,
    val totalAmount: Double,
    val unconvertedCount: Int
)
