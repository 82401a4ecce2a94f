/*
 * What the host app knows of its user's purchases: how many, the total spent and its currency.
 */
package com.drabenex.xmediator.core.api.entities

data class PurchaseSummary(
    val numberOfPurchases: Int,
    val totalAmountSpent: Double,
    val currencyCode: String,
)
