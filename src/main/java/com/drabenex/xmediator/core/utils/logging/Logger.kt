/*
 * Contract for a log sink: initialise once, asynchronously, then accept entries.
 */
package com.drabenex.xmediator.core.utils.logging

internal interface Logger {
    suspend fun init()
    fun log(timestamp: Long?, category: Category, level: Level, message: String)
}
