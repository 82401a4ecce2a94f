/*
 * Computes purchase-based capping metrics. It fetches a purchase history from the
 * PurchaseEventReporter for the metric's period, keeps only the purchases matching the optional
 * SKU filter, and sums a field over them. calculate checks the filter and picks the history query
 * by period, then hands the history to calculateValue, which dispatches on the metric kind's
 * ordinal. An empty SKU set, a missing history or a kind not computed here yields EmptyValue with
 * a logged warning.
 */
package com.drabenex.xmediator.core.domain.capping.infrastructure.metrics

import com.drabenex.xmediator.core.domain.capping.domain.entities.CappingContext
import com.drabenex.xmediator.core.domain.capping.domain.entities.CappingPeriod
import com.drabenex.xmediator.core.domain.capping.domain.entities.MetricKey
import com.drabenex.xmediator.core.domain.capping.domain.entities.MetricValue
import com.drabenex.xmediator.core.domain.capping.domain.entities.MetricValue.EmptyValue
import com.drabenex.xmediator.core.domain.capping.domain.entities.MetricValue.NumberValue
import com.drabenex.xmediator.core.domain.capping.domain.metrics.MetricCalculator
import com.drabenex.xmediator.core.domain.capping.infrastructure.engine.capping
import com.drabenex.xmediator.core.domain.segmentation.purchases.PurchaseEventReporter
import com.drabenex.xmediator.core.domain.segmentation.purchases.PurchaseHistory
import com.drabenex.xmediator.core.utils.logging.Category
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger

internal class PurchasesMetricCalculator(
    private val purchaseEventReporter: PurchaseEventReporter
) : MetricCalculator {

    override suspend fun calculate(metric: MetricKey, context: CappingContext): MetricValue {
        // An explicit but empty SKU set would match no purchase, so it is rejected as EmptyValue
        // instead of summing to zero. A null filter or null skus means all purchases.
        if (metric.filter?.skus?.isEmpty() == true) {
            XMediatorLogger.warning(Category.capping) { emptySkuMessage() }
            return EmptyValue
        }

        // The rolling window ends at the context time and starts duration milliseconds earlier.
        // For example, a time of 1000000 with a 10-minute window queries 400000 to 1000000.
        val history = when (val period = metric.period) {
            is CappingPeriod.RollingWindow -> purchaseEventReporter.getPurchasesBetween(
                start = context.date.time - period.duration.inWholeMilliseconds,
                end = context.date.time
            )

            CappingPeriod.Session -> purchaseEventReporter.getPurchases(context.sessionId)
            CappingPeriod.Lifetime -> purchaseEventReporter.getAllPurchases()
        }

        // A missing history is reported as EmptyValue, which keeps it distinct from a real sum of
        // zero.
        if (history == null) {
            XMediatorLogger.warning(Category.capping) { noReportMessage(metric, context) }
            return EmptyValue
        }

        val skus = metric.filter?.skus

        return calculateValue(metric, history, skus).also { value ->
            XMediatorLogger.info(Category.capping) { returnedMetricMessage(value, metric) }
        }
    }

    private fun calculateValue(
        metric: MetricKey,
        history: PurchaseHistory,
        skus: Set<String>?
    ): MetricValue {
        // With a null sku set every purchase is kept. Otherwise only purchases whose sku is in the
        // set are kept.
        val purchases = history.purchases.filter { skus == null || it.sku in skus }
        // Branches follow the declaration order of the metric kinds.
        return when (metric.kind.ordinal) {
            // Amounts are summed as Long before converting to Double, so large totals are not
            // limited to Int range.
            10 -> NumberValue(purchases.sumOf { it.amount.toLong() }.toDouble())
            11 -> NumberValue(purchases.sumOf { it.price })

            in 0..9, 12, 13, 14 -> {
                // These kinds belong to other calculators, so this one only logs a warning and
                // yields EmptyValue.
                XMediatorLogger.warning(Category.capping) { unhandledMetricMessage(metric) }
                EmptyValue
            }

            else -> throw NoWhenBranchMatchedException()
        }
    }

    private fun emptySkuMessage() = "Purchases Metrics received empty sku"
    private fun unhandledMetricMessage(metric: MetricKey) = "Purchases Metrics received unhandled ${metric.kind}"
    private fun noReportMessage(metric: MetricKey, context: CappingContext) =
        "Purchases Metrics found no report for window ${metric.period}, context $context"

    private fun returnedMetricMessage(value: MetricValue, metric: MetricKey) =
        "Purchases Metrics returned $value for metric ${metric.kind}"

}
