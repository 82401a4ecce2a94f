/*
 * Log-formatting helpers: read the country of the device's first configured locale (empty when
 * unavailable), and turn a Level into a display name or a syslog-style priority string.
 */
@file:JvmName("LogsFormatterServiceKt")

package com.drabenex.xmediator.core.utils.logging.service

import android.content.Context
import com.drabenex.xmediator.core.utils.logging.Level

internal fun getDeviceCountry(context: Context): String =
    context.resources.configuration?.locales?.get(0)?.country ?: ""

internal fun Level.toReadableName(): String = when (this) {
    Level.DEBUG -> "DEBUG"
    Level.INFO -> "INFO"
    Level.WARN -> "WARN"
    Level.ERROR -> "ERROR"
    Level.NONE -> "NONE"
}

/**
 * ERROR gives 3 + 8 = "11"; DEBUG and NONE fall through to 7, giving "15".
 */
internal fun Level.toRfcCode(): String {
    val severity = when (this) {
        Level.INFO -> 6
        Level.WARN -> 4
        Level.ERROR -> 3
        else -> 7
    }
    // Severity offset by the user-level facility (1 * 8)
    return (severity + 8).toString()
}
