/*
 * Runs a named suspending action, as GlobalSemaphoreServiceDefault does one at a time. (The
 * decompiled ActionRunner.java declares the same interface in a form Kotlin cannot implement.)
 */
package com.drabenex.xmediator.core.domain

internal interface ActionRunner {
    suspend fun invoke(tag: String, action: suspend () -> Unit)
}
