/*
 * The testing tools this app can open: those of the networks the SDK started with whose adapter
 * is in the app.
 */
package com.weldedor.android.xmediator.core.debuggingsuite.testingtools.domain.action

import com.weldedor.android.xmediator.core.debuggingsuite.testingtools.domain.TestingTool
import com.weldedor.android.xmediator.core.debuggingsuite.testingtools.domain.TestingToolsService

internal class GetAvailableTools(private val testingToolsService: TestingToolsService) {
    fun execute(): List<TestingTool> = testingToolsService.fetchTestingTools()
}
