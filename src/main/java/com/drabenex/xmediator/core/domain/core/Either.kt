/*
 * Two-case result type: Error carries a left value and Success carries a right value.
 */
package com.drabenex.xmediator.core.domain.core

sealed class Either<out L, out R> {
    public data class Error<L, R>(public val error: L) : Either<L, R>()

    public data class Success<L, R>(public val value: R) : Either<L, R>()
}
