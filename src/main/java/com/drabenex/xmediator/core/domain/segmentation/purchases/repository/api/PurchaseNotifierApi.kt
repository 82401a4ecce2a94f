/*
 * Declares the Retrofit endpoint that posts a purchase report to xmediator/purchase, relative to
 * the client's base URL. Returning Response lets the notifier inspect status codes instead of
 * catching HTTP errors.
 */
package com.drabenex.xmediator.core.domain.segmentation.purchases.repository.api

import com.drabenex.xmediator.core.infrastructure.dto.PurchaseReportDto
import com.drabenex.xmediator.core.infrastructure.dto.PurchaseResponse
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.POST

internal interface PurchaseNotifierApi {

    @POST("xmediator/purchase")
    suspend fun postPurchase(
        @Body purchaseRequest: PurchaseReportDto,
    ): Response<PurchaseResponse>
}
