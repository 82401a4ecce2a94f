/*
 * Pairs optional remote and local logger settings; getDisabled returns one lazily created, shared
 * instance with both set to null.
 */
package com.drabenex.xmediator.core.utils.logging.config

internal class LoggersConfiguration(
    val remote: RemoteLoggerConfiguration?,
    val local: LocalLoggerConfiguration?,
) {
    companion object {
        private val disabledHolder by lazy { LoggersConfiguration(remote = null, local = null) }

        fun getDisabled() = disabledHolder
    }
}
