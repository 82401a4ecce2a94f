/*
 * Sits between domain purchase objects and the Room DAO: it copies fields between Purchase and
 * PurchaseEntity and wraps DAO report rows into PurchaseHistory. A purchase is stored without a
 * USD amount. Callers later read such rows with getPurchasesWithoutUsdAmount and set the value
 * with updatePurchaseUsdAmount. Every method catches Exception and logs it, then carries on.
 * Writes are dropped, the pending lookup returns an empty list, and the stats methods return null,
 * so a failure differs from an empty history.
 */
package com.drabenex.xmediator.core.domain.segmentation.purchases.repository.room

import com.drabenex.xmediator.core.domain.segmentation.purchases.Purchase
import com.drabenex.xmediator.core.domain.segmentation.purchases.PurchaseHistory
import com.drabenex.xmediator.core.domain.segmentation.purchases.PurchaseLogs
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger

/**
 * Keeps no state of its own, and all persistence goes through purchasesDao.
 */
internal class PurchasesRepository(
    private val purchasesDao: PurchaseDao
) {

    /**
     * Arguments to PurchaseEntity are positional, and amount/usdAmount share the type Double, as
     * do currency, sku and name with String. If the entity's parameter order changes, values shift
     * into the wrong columns without a compile error.
     */
    suspend fun addPurchase(purchase: Purchase) {
        try {
            XMediatorLogger.info(PurchaseLogs.tag) { addingPurchaseMessage(purchase) }
            purchasesDao.insertPurchase(
                PurchaseEntity(
                    purchase.id,
                    purchase.sessionId,
                    purchase.date,
                    purchase.amount,
                    purchase.currency,
                    null,
                    purchase.sku,
                    purchase.name
                )
            )
        } catch (error: Exception) {
            // The caller gets no signal that the insert failed, and the purchase is simply not
            // stored.
            XMediatorLogger.error(PurchaseLogs.tag) { addPurchaseErrorMessage(error) }
        }
    }

    /**
     * Only seven values go to the Purchase constructor, so any stored USD amount is not carried
     * back into the domain object.
     */
    suspend fun getPurchasesWithoutUsdAmount(): List<Purchase> {
        return try {
            XMediatorLogger.debug(PurchaseLogs.tag) { withoutUsdAmountMessage() }
            purchasesDao.getPurchasesWithoutUsdAmount().map {
                Purchase(
                    it.id,
                    it.sessionId,
                    it.date,
                    it.amount,
                    it.currency,
                    it.sku,
                    it.name
                )
            }
        } catch (error: Exception) {
            XMediatorLogger.error(PurchaseLogs.tag) { withoutUsdAmountErrorMessage(error) }
            // An empty list on failure looks to callers the same as having no pending purchases.
            listOf()
        }
    }

    /**
     * Touches only the USD column of the row with this id. On failure the stored value is left as
     * it was.
     */
    suspend fun updatePurchaseUsdAmount(purchaseId: String, usdAmount: Double) {
        try {
            XMediatorLogger.info(PurchaseLogs.tag) { updatePurchaseMessage(purchaseId, usdAmount) }
            purchasesDao.updateUsdAmount(purchaseId, usdAmount)
        } catch (error: Exception) {
            XMediatorLogger.error(PurchaseLogs.tag) { purchaseUpdateErrorMessage(purchaseId, error) }
        }
    }

    /**
     * Each report row becomes stats through toPurchasesStats, and the whole list goes into one
     * PurchaseHistory. A range with no rows gives an empty history. Null comes back only when an
     * exception was caught.
     */
    suspend fun getPurchasesStatsBetween(startDate: Long, endDate: Long): PurchaseHistory? {
        return try {
            XMediatorLogger.debug(PurchaseLogs.tag) { reportRangeMessage(startDate, endDate) }
            purchasesDao.getReport(startDate, endDate)
                .map {
                    it.toPurchasesStats()
                }.let {
                    PurchaseHistory(it)
                }
        } catch (error: Exception) {
            XMediatorLogger.error(PurchaseLogs.tag) { reportErrorMessage(error) }
            null
        }
    }

    /**
     * Same shape as the date-range report, but it draws rows from getReportBySession for one
     * session id.
     */
    suspend fun getPurchasesStatsForSession(sessionId: String): PurchaseHistory? {
        return try {
            XMediatorLogger.debug(PurchaseLogs.tag) { reportForSessionMessage(sessionId) }
            purchasesDao.getReportBySession(sessionId)
                .map {
                    it.toPurchasesStats()
                }.let {
                    PurchaseHistory(it)
                }
        } catch (error: Exception) {
            XMediatorLogger.error(PurchaseLogs.tag) { reportForSessionErrorMessage(sessionId, error) }
            null
        }
    }

    /**
     * Same wrapping as the other reports, over the DAO's lifetime rows with no filter argument.
     */
    suspend fun getLifetimePurchasesStats(): PurchaseHistory? {
        return try {
            XMediatorLogger.debug(PurchaseLogs.tag) { lifetimeReportMessage() }
            purchasesDao.getLifetimeReport()
                .map {
                    it.toPurchasesStats()
                }.let {
                    PurchaseHistory(it)
                }
        } catch (error: Exception) {
            XMediatorLogger.error(PurchaseLogs.tag) { lifetimeReportErrorMessage(error) }
            null
        }
    }
}

/**
 * Each text constant shares its name with a private extension below. Inside those extensions the
 * bare name resolves to the constant, because a function reference would need parentheses.
 */
private const val addingPurchaseMessage =
    "Adding purchase: "

/**
 * Concatenation uses Purchase's toString, so what this logs depends on how Purchase renders
 * itself.
 */
private fun PurchasesRepository.addingPurchaseMessage(purchase: Purchase) =
    addingPurchaseMessage + purchase

private const val addPurchaseErrorMessage =
    "Error adding purchase: "

private fun PurchasesRepository.addPurchaseErrorMessage(error: Exception) =
    "$addPurchaseErrorMessage${error.message}"

private const val withoutUsdAmountMessage =
    "Getting purchases without usd amount"

private fun PurchasesRepository.withoutUsdAmountMessage() =
    withoutUsdAmountMessage

private const val withoutUsdAmountErrorMessage =
    "Error getting purchases without usd amount: "

private fun PurchasesRepository.withoutUsdAmountErrorMessage(error: Exception) =
    "$withoutUsdAmountErrorMessage${error.message}"

private const val updatePurchaseMessage =
    "Updating purchase "

/**
 * For example, id "p1" and 2.5 give "Updating purchase p1 with usd amount: 2.5".
 */
private fun PurchasesRepository.updatePurchaseMessage(purchaseId: String, usdAmount: Double) =
    "$updatePurchaseMessage$purchaseId with usd amount: $usdAmount"

private const val purchaseUpdateErrorMessage =
    "Error updating purchase "

private fun PurchasesRepository.purchaseUpdateErrorMessage(purchaseId: String, error: Exception) =
    "$purchaseUpdateErrorMessage$purchaseId with usd amount: ${error.message}"

private const val reportRangeMessage =
    "Getting report from "

private fun PurchasesRepository.reportRangeMessage(startDate: Long, endDate: Long) =
    "$reportRangeMessage$startDate to $endDate"

private const val reportErrorMessage =
    "Error getting report: "

private fun PurchasesRepository.reportErrorMessage(error: Exception) =
    "$reportErrorMessage${error.message}"

private const val reportForSessionMessage =
    "Getting report for session "

private fun PurchasesRepository.reportForSessionMessage(sessionId: String) =
    reportForSessionMessage + sessionId

private const val reportForSessionErrorMessage =
    "Error getting report for session "

/**
 * For example, session "s1" and an error message "closed" give "Error getting report for session
 * s1: closed".
 */
private fun PurchasesRepository.reportForSessionErrorMessage(sessionId: String, error: Exception) =
    "$reportForSessionErrorMessage$sessionId: ${error.message}"

private const val lifetimeReportMessage =
    "Getting lifetime report"

private fun PurchasesRepository.lifetimeReportMessage() =
    lifetimeReportMessage

private const val lifetimeReportErrorMessage =
    "Error getting lifetime report: "

/**
 * If the exception carries no message, the string template writes "null" after the prefix.
 */
private fun PurchasesRepository.lifetimeReportErrorMessage(error: Exception) =
    "$lifetimeReportErrorMessage${error.message}"
