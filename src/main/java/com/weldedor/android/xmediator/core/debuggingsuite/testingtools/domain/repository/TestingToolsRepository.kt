/*
 * The testing tools the suite knows, in the order it offers them.
 */
package com.weldedor.android.xmediator.core.debuggingsuite.testingtools.domain.repository

import com.weldedor.android.xmediator.core.debuggingsuite.testingtools.domain.TestingTool

internal interface TestingToolsRepository {
    fun get(): List<TestingTool>
}
