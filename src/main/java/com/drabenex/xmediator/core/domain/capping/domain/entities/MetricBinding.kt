/*
 * One condition of a capping rule: the metric it reads and the constraint its value must meet.
 */
package com.drabenex.xmediator.core.domain.capping.domain.entities

data class MetricBinding(
    val metric: MetricKey,
    val value: Constraint,
) {
    sealed class Constraint {
        /** The metric's value compared with a threshold, e.g. GTE 3.0 holds for 3 and more. */
        data class OperatorValue(val operator: ComparisonOperator, val value: Double) : Constraint()
    }
}

enum class ComparisonOperator { EQ, NEQ, LT, LTE, GT, GTE }
