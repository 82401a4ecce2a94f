/*
 * The log category of the purchase tracking.
 */
package com.drabenex.xmediator.core.domain.segmentation.purchases

import com.drabenex.xmediator.core.utils.logging.Category

internal object PurchaseLogs {
    val tag = Category("Purchases")
}
