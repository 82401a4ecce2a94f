/*
 * The value a metric had at its last collection: a number, or empty when there was nothing to
 * measure. An empty value meets no constraint.
 */
package com.drabenex.xmediator.core.domain.capping.domain.entities

sealed class MetricValue {
    abstract fun matches(constraint: MetricBinding.Constraint): Boolean

    data class NumberValue(val value: Double) : MetricValue() {
        override fun matches(constraint: MetricBinding.Constraint): Boolean = when (constraint) {
            is MetricBinding.Constraint.OperatorValue -> when (constraint.operator) {
                ComparisonOperator.EQ -> value == constraint.value
                ComparisonOperator.NEQ -> value != constraint.value
                ComparisonOperator.LT -> value < constraint.value
                ComparisonOperator.LTE -> value <= constraint.value
                ComparisonOperator.GT -> value > constraint.value
                ComparisonOperator.GTE -> value >= constraint.value
            }
        }
    }

    object EmptyValue : MetricValue() {
        override fun matches(constraint: MetricBinding.Constraint): Boolean = false

        override fun toString() = "EmptyValue"
    }
}
