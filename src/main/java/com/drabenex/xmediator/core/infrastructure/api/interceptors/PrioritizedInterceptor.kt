/*
 * Orders interceptors for the registry's sorted set: lower priority first, then class name, then
 * hashCode. Distinct interceptors therefore rarely compare as 0, which would make the set drop one
 * as a duplicate.
 */
package com.drabenex.xmediator.core.infrastructure.api.interceptors

import xn.Interceptor

/**
 * An interceptor together with its priority, ordered by priority first.
 */
class PrioritizedInterceptor(
    val priority: Int,
    val interceptor: Interceptor,
) : Comparable<PrioritizedInterceptor> {
    override fun compareTo(other: PrioritizedInterceptor): Int {
        val priorityComparison = priority.compareTo(other.priority)
        if (priorityComparison != 0) return priorityComparison

        // If same priority, consider they are the same if they are equal
        if (interceptor == other.interceptor) return 0

        // If same priority, but different types in order to keep them ordered
        // The order of the interceptors with same priority and same type does not matter
        val typeComparison =
            if (interceptor::class != other.interceptor::class) {
                interceptor::class.java.name.compareTo(other.interceptor::class.java.name)
            } else {
                // Two different instances of one class with equal hashCodes compare as 0, so a
                // sorted set keeps only the first one added.
                interceptor.hashCode().compareTo(other.interceptor.hashCode())
            }
        return typeComparison
    }
}
