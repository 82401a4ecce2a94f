/*
 * One purchase within a behavioral-stats time frame, under short JSON keys; utt is left out when
 * null.
 */
package com.drabenex.xmediator.core.infrastructure.dto

import com.google.gson.annotations.SerializedName

internal class PurchaseDto(
    @SerializedName("sc")
    private val sc: Int,
    @SerializedName("uat")
    private val uat: Long,
    @SerializedName("amount")
    private val amount: Double,
    @SerializedName("utt")
    private val utt: Long?,
)
