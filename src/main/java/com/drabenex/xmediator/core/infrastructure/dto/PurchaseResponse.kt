/*
 * The backend's answer to a purchase report: the purchase's value in USD.
 */
package com.drabenex.xmediator.core.infrastructure.dto

import com.google.gson.annotations.SerializedName

internal class PurchaseResponse(
    @SerializedName("value")
    val value: Double?,
)
