/*
 * What the SDK's entry point needs of the debugging suite's data: prepare it, record that the
 * suite was opened, and tell which of the two main screens to open.
 */
package com.weldedor.android.xmediator.core.debuggingsuite.shared.domain.repository

internal interface DebuggingSuiteRepository {
    val isLoomitScope: Boolean
    fun init()
    fun setDebuggingSuiteOpened()
}
