/*
 * One purchase the app reported, as the SDK keeps and reports it: its id, the session it was made
 * in, when (milliseconds), the amount and currency, and the product's sku and name.
 */
package com.drabenex.xmediator.core.domain.segmentation.purchases

internal data class Purchase(
    val id: String,
    val sessionId: String,
    val date: Long,
    val amount: Double,
    val currency: String,
    val sku: String?,
    val name: String?,
)
