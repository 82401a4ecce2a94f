/*
 * Where a collected purchase record is reported; answers the purchase's value in USD the backend
 * works out, or null.
 */
package com.drabenex.xmediator.core.domain.segmentation.purchases.repository

internal interface PurchaseRepository {
    suspend fun notify(purchase: PurchaseRecord): Double?
}
