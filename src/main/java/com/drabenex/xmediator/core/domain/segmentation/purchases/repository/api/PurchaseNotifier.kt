/*
 * Sends a collected purchase record to the backend through the Retrofit API and returns the value
 * the server reports, or null. notify delegates to a bounded retry loop. The companion object
 * holds the log helpers, whose messages are passed to the logger as lambdas.
 */
package com.drabenex.xmediator.core.domain.segmentation.purchases.repository.api

import com.drabenex.android.xmediator.device_properties.device.software.SoftwareErrorFormatter
import com.drabenex.xmediator.core.api.StringBuilderHelper
import com.drabenex.xmediator.core.domain.segmentation.purchases.PurchaseLogs
import com.drabenex.xmediator.core.domain.segmentation.purchases.repository.PurchaseRecord
import com.drabenex.xmediator.core.domain.segmentation.purchases.repository.PurchaseRepository
import com.drabenex.xmediator.core.infrastructure.dto.PurchaseReportDto
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger
import kotlin.coroutines.cancellation.CancellationException

internal class PurchaseNotifier(
    private val purchaseNotifierApi: PurchaseNotifierApi,
) : PurchaseRepository {

    /**
     * Null means the currency was rejected, the body was empty, or every attempt failed. Callers
     * cannot tell these cases apart.
     */
    override suspend fun notify(purchase: PurchaseRecord): Double? =
        notifyWithRetries(purchase)

    // Up to 3 attempts; a 400 response means the currency was rejected and is not retried.
    private suspend fun notifyWithRetries(purchase: PurchaseRecord): Double? {
        var retry = 0
        // Retry values 0, 1 and 2 give three attempts, run back to back with no delay.
        while (retry < 3) {
            try {
                logAttempt(retry, purchase.purchase.id)
                // The DTO is rebuilt from the record on every attempt.
                val response =
                    purchaseNotifierApi.postPurchase(PurchaseReportDto.Factory.create(purchase))
                if (response.isSuccessful) {
                    // A successful status with no body yields null.
                    return response.body()?.value
                } else if (response.code() == 400) {
                    XMediatorLogger.warning(PurchaseLogs.tag) {
                        currencyNotValidMessage(purchase)
                    }
                    return null
                }
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                XMediatorLogger.warning(PurchaseLogs.tag) {
                    errorMessage(purchase, e)
                }
            }
            retry++
        }
        return null
    }

    private companion object {
        fun logAttempt(retry: Int, purchaseId: String) {
            // Retry 0 is the first attempt and is not logged. Retry 1 logs "Attempt #2".
            if (retry != 0) {
                XMediatorLogger.debug(PurchaseLogs.tag) {
                    attemptMessage(retry, purchaseId)
                }
            }
        }

        fun currencyNotValidMessage(purchase: PurchaseRecord): String =
            StringBuilderHelper.appendPair(StringBuilder("Purchase "), purchase.purchase.id, " currency is not valid.")

        fun attemptMessage(retry: Int, purchaseId: String): String =
            "Attempt #" + (retry + 1) + " to notify purchase " + purchaseId

        fun errorMessage(purchase: PurchaseRecord, e: Exception): String =
            SoftwareErrorFormatter.describeException(
                e,
                StringBuilder("Error notifying purchase ").append(purchase.purchase.id).append(": "),
            )
    }
}
