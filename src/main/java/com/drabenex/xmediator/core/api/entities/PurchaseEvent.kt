/*
 * An in-app purchase the app reports: its amount and currency, and the product's sku and name.
 */
package com.drabenex.xmediator.core.api.entities

public data class PurchaseEvent @JvmOverloads constructor(
    val amount: Double,
    val currency: String,
    val sku: String? = null,
    val name: String? = null,
)
