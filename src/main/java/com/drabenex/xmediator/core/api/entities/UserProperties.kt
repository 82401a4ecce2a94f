/*
 * What the host app tells the SDK about its user: an id of its own and custom key/values sent
 * along with the SDK's requests, and when the app was installed and what the user bought, which
 * the purchase reports carry.
 */
package com.drabenex.xmediator.core.api.entities

import java.util.Date

data class UserProperties @JvmOverloads constructor(
    val userId: String? = null,
    val customProperties: CustomProperties = CustomProperties(),
    val installDate: Date? = null,
    val purchaseSummary: PurchaseSummary? = null,
)
