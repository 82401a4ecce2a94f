/*
 * Extension helpers that chain, transform and inspect Either results without unwrapping them.
 * Operations on the success side pass an Error through unchanged, and operations on the error side
 * leave a Success untouched. A chain therefore stops at the first Error.
 */
@file:JvmName("EitherKt")

package com.drabenex.xmediator.core.domain.core

public inline fun <L, R, B> Either<L, R>.map(f: (R) -> B): Either<L, B> {
    return when (this) {
        is Either.Error -> error.error()
        is Either.Success -> f(value).success()
    }
}

/**
 * Lets an Error recover: f may return a Success, or a new Error of another type.
 */
public inline fun <L, R, T> Either<L, R>.mapOnError(f: (L) -> Either<T, R>): Either<T, R> {
    return when (this) {
        is Either.Error -> f(error)
        is Either.Success -> value.success()
    }
}

public inline fun <L, R, B> Either<L, R>.flatMap(f: (R) -> Either<L, B>): Either<L, B> {
    return when (this) {
        is Either.Error -> error.error()
        is Either.Success -> f(value)
    }
}

public inline fun <T> T.success(): Either.Success<Nothing, T> = Either.Success(this)

public inline fun <E> E.error(): Either.Error<E, Nothing> = Either.Error(this)

/**
 * Runs a side step on the value and keeps the original value, unless f returns an Error; that
 * Error then replaces the result.
 */
public inline fun <L, R> Either<L, R>.alsoOnSuccess(
    f: (R) -> Either<L, Unit>
): Either<L, R> =
    flatMap { value ->
        f(value).flatMap { value.success() }
    }

/**
 * On Error, runs f. If f returns its own Error, that Error is returned; otherwise the original
 * error is.
 */
public inline fun <L, R> Either<L, R>.doOnError(f: () -> Either<L, Unit>): Either<L, R> {
    return when (this) {
        is Either.Error -> f().flatMap { error.error() }
        is Either.Success -> value.success()
    }
}

/**
 * Folds both cases through f, passing null for an Error. A Success that holds null therefore looks
 * the same as an Error.
 */
public inline fun <L, R, B> Either<L, R>.mapOrNull(f: (R?) -> B): B {
    return when (this) {
        is Either.Error -> f(null)
        is Either.Success -> f(value)
    }
}

public val <L, R> Either<L, R>.value: R?
    get() = when (this) {
        is Either.Error -> null
        is Either.Success -> value
    }

public val <L, R> Either<L, R>.isError: Boolean
    get() = this is Either.Error

public val <L, R> Either<L, R>.isSuccess: Boolean
    get() = this is Either.Success

public val <L, R> Either<L, R>.toPair: Pair<L?, R?>
    get() = when (this) {
        is Either.Error -> error to null
        is Either.Success -> null to value
    }

@JvmName("successOf")
public fun <T> success(value: T): Either.Success<Nothing, T> = Either.Success(value)

@JvmName("errorOf")
public fun <E> error(value: E): Either.Error<E, Nothing> = Either.Error(value)
