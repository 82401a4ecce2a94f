/*
 * Shared helpers for depth-first searches in org.json trees, tolerant URL decoding, list building,
 * logged runCatching and a silent coroutine exception handler. Both searches check the current
 * object first, then each value in key order. They descend into nested objects and into objects
 * inside arrays, and return the first match. urlDecodeSafe and runCatchingLogged log failures
 * through SdkLogger instead of throwing.
 */
package p.haeg.adnetwork

import java.net.URLDecoder
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler
import org.json.JSONArray
import org.json.JSONObject

// Handler that ignores every coroutine exception.
val exceptionHandler: CoroutineExceptionHandler =
    object : AbstractCoroutineContextElement(CoroutineExceptionHandler),
        CoroutineExceptionHandler {
        override fun handleException(context: CoroutineContext, exception: Throwable) {
        }
    }

@Suppress("UNCHECKED_CAST")
fun <T> JSONObject?.findNestedValue(targetKey: String): T? {
    if (this == null || targetKey.isEmpty()) return null
    // The cast is unchecked, so a value of the wrong type is not caught here and surfaces only
    // where the caller uses the result.
    if (this.has(targetKey)) return this.get(targetKey) as T?

    for (key in this.keys()) {
        when (val value = this.get(key)) {
            is JSONObject -> value.findNestedValue<T>(targetKey)?.let { return it }
            is JSONArray -> {
                for (i in 0 until value.length()) {
                    val item = value.get(i)
                    // Array items that are not objects, including nested arrays, are skipped.
                    if (item is JSONObject) {
                        item.findNestedValue<T>(targetKey)?.let { return it }
                    }
                }
            }
        }
    }
    return null
}

fun JSONObject?.findNestedObject(targetKey: String?): JSONObject? {
    if (this == null || targetKey == null) return null
    // Returns the object that holds targetKey, so callers read the key from the result.
    if (this.has(targetKey)) return this
    for (key in this.keys()) {
        when (val value = this.opt(key)) {
            is JSONObject -> {
                val found = value.findNestedObject(targetKey)
                if (found != null) return found
            }

            is JSONArray -> {
                for (i in 0 until value.length()) {
                    val item = value.opt(i)
                    if (item is JSONObject) {
                        val found = item.findNestedObject(targetKey)
                        if (found != null) return found
                    }
                }
            }
        }
    }
    return null
}


fun urlDecodeSafe(value: String?): String? {
    if (value == null) return null
    // Text with no '%' or '+' cannot change, so it is returned without decoding.
    if (!value.contains('%') && !value.contains('+')) return value
    return try {
        // Turning "+" into "%2B" keeps a literal plus instead of letting URLDecoder make it a
        // space, so "a+b%20c" becomes "a+b c". A malformed escape throws, and the input is
        // returned unchanged.
        URLDecoder.decode(value.replace("+", "%2B"), "UTF-8")
    } catch (e: Exception) {
        SdkLogger.logException(e)
        value
    }
}

/**
 * Returns a one-element list holding strData unchanged.
 */
fun toCharList(strData: String): List<String> = listOf(strData)

fun toStringList(vararg listOfStrings: String): List<String> =
    listOf(*listOfStrings)

/**
 * runCatching also catches Errors. A null result means either a failure or a block that returned
 * null.
 */
fun <R> runCatchingLogged(block: () -> R): R? =
    runCatching(block).onFailure { SdkLogger.logException(it) }.getOrNull()
