/*
 * Shared helpers: reading the winning network from a load result, runtime type casts, enum lookup
 * by mapped value, wrappers that swallow exceptions, mapping request failures to HttpError, timing
 * with an injected clock, and two logging categories.
 */
package com.drabenex.xmediator.core.utils

import com.drabenex.xmediator.core.api.entities.HttpError
import com.drabenex.xmediator.core.domain.core.Duration
import com.drabenex.xmediator.core.domain.core.Either
import com.drabenex.xmediator.core.domain.core.TimeProvider
import com.drabenex.xmediator.core.domain.core.error
import com.drabenex.xmediator.core.domain.core.success
import com.drabenex.xmediator.core.domain.waterfall.entities.result.InternalLoadResult
import com.drabenex.xmediator.core.domain.waterfall.entities.result.MediationKey
import com.drabenex.xmediator.core.domain.waterfall.entities.result.WaterfallInstanceResult
import com.drabenex.xmediator.core.utils.logging.Category
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger
import java.net.SocketTimeoutException
import java.util.UUID
import kotlin.coroutines.cancellation.CancellationException

internal val InternalLoadResult.adNetwork: String?
    get() = findFirstSuccess()?.networkName

internal val InternalLoadResult.mediationKey: MediationKey?
    get() = findFirstSuccess()?.information?.mediationKey

/**
 * Reads the first Success in instances order directly instead of going through findFirstSuccess;
 * it is null when no instance succeeded.
 */
internal val InternalLoadResult.networkName: String?
    get() {
        val networkInfo = instances.filterIsInstance<WaterfallInstanceResult.Success>().firstOrNull()
        return networkInfo?.information?.networkName
    }

internal val InternalLoadResult.subNetworkName: String?
    get() {
        val networkInfo = instances.filterIsInstance<WaterfallInstanceResult.Success>().firstOrNull()
        return networkInfo?.subNetwork
    }

/**
 * Returns an empty string when no instance succeeded; if information is null, the iid part prints
 * as null.
 */
internal fun InternalLoadResult.successLogInfo(): String {
    val successfulNetwork = this.findFirstSuccess()
    return if (successfulNetwork != null) {
        "mediation: ${successfulNetwork.mapping.name} - ad network: ${successfulNetwork.networkName} - iid: ${successfulNetwork.information?.instanceId}"
    } else ""
}

/**
 * Because T is reified, the is-check runs against the real type argument at runtime; on a mismatch
 * these return null or the given default.
 */
internal inline fun <reified T> Any.asTypeOrNull(): T? = if (this is T) this else null
internal inline fun <reified T> Any.asTypeOrDefault(default: T): T = if (this is T) this else default

// Finds the enum entry whose mapped value equals the given one.
internal inline fun <reified T : Enum<T>, V> ((T) -> V).find(value: V): T? =
    enumValues<T>().firstOrNull { this(it) == value }

/**
 * On any Throwable this calls error first and then logs. The result is func's value on success, or
 * the catch branch's last expression on failure, hence the Any? return type.
 */
internal fun <T> safeCall(error: (Throwable) -> Unit = {}, func: () -> T): Any? = try {
    func()
} catch (e: Throwable) {
    error(e)
    XMediatorLogger.warning { "(HelperMethods) safeCall: $e" }
    XMediatorLogger.debug { "(HelperMethods) safeCall: ${e.stackTraceToString()}" }
}

/**
 * Typed variant: any Throwable from func is logged and replaced by default, so callers always get
 * a T.
 */
internal fun <T> safeCall(default: T, func: () -> T): T =
    try {
        func()
    } catch (e: Throwable) {
        XMediatorLogger.warning { "(HelperMethods) safeCall: $e" }
        XMediatorLogger.debug { "(HelperMethods) safeCall: ${e.stackTraceToString()}" }
        default
    }

internal fun UUID.short(): String = toString().split("-").first()

/**
 * Turns a suspend request into Either. The NullPointerException catch must stay ahead of the
 * Throwable catch; it is treated as a DTO parse failure and becomes Unexpected. A
 * CancellationException is rethrown, a SocketTimeoutException maps to SocketTimeout, and
 * anything else maps to Unexpected. A null
 * message becomes an empty string.
 */
internal suspend fun <T> handleRequest(retrofitRequest: suspend () -> T): Either<HttpError, T> =
    try {
        retrofitRequest().success()
    } catch(parsingError: NullPointerException) {
        XMediatorLogger.error(Category.DtoParse) { "Parsing error: ${parsingError.message}" }
        XMediatorLogger.debug(Category.DtoParse) {
            "Parsing error: ${parsingError.message}. Stacktrace ${parsingError.stackTrace.joinToString("|")}"
        }
        HttpError.Unexpected(parsingError.message.orEmpty()).error()
    } catch (cancellation: CancellationException) {
        throw cancellation
    } catch (requestError: Throwable) {
        XMediatorLogger.error(Category.ApiRequest) {
            "Request failed: ${requestError.javaClass.simpleName} - ${requestError.message}\n${requestError.stackTraceToString()}"
        }
        (if (requestError is SocketTimeoutException) HttpError.SocketTimeout
        else HttpError.Unexpected(requestError.message.orEmpty())).error()
    }

/**
 * If the provider reads 100 and then 130, the result pairs a difference of 30 with block's value;
 * if block throws, no duration is returned.
 */
internal fun <T> measureTimeAndReturn(timeProvider: TimeProvider, block: () -> T): Pair<Duration, T> {
    val startTime = timeProvider.now()
    val result = block()
    val endTime = timeProvider.now()
    return Duration(endTime - startTime) to result
}

/**
 * Each category is created once and exposed as a Companion extension, so every access returns the
 * same instance.
 */
private val apiRequestCategory: Category = Category("API-REQUEST")
internal val Category.Companion.ApiRequest: Category
    get() = apiRequestCategory

private val dtoParseCategory: Category = Category("DTO-PARSE")
internal val Category.Companion.DtoParse: Category
    get() = dtoParseCategory
