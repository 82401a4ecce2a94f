/*
 * Holds the testing tools in a state flow filled once, synchronously, from GetAvailableTools
 * during construction, so collectors never see the initial empty list.
 */
package com.weldedor.android.xmediator.core.debuggingsuite.testingtools.view

import com.weldedor.android.xmediator.core.debuggingsuite.testingtools.domain.TestingTool
import com.weldedor.android.xmediator.core.debuggingsuite.testingtools.domain.action.GetAvailableTools
import kotlinx.coroutines.flow.MutableStateFlow

internal class TestingToolsViewModel(getAvailableTools: GetAvailableTools) {
    val testingTools: MutableStateFlow<List<TestingTool>> = MutableStateFlow(emptyList())

    init {
        val tools = getAvailableTools.execute()
        testingTools.value = tools
    }

    fun onCleared() {
        // no-op
    }
}
