/*
 * Chooses which testing tools to offer. A tool is kept only when its adapter class name matches a
 * partner network from networksRepository and that class can be loaded at runtime.
 */
package com.weldedor.android.xmediator.core.debuggingsuite.testingtools.domain

import com.weldedor.android.xmediator.core.debuggingsuite.testingtools.domain.repository.TestingToolsRepository
import com.weldedor.android.xmediator.core.debuggingsuite.x3m.report.domain.X3MNetworkRepository

internal class TestingToolsService(
    private val networksRepository: X3MNetworkRepository,
    private val toolsRepository: TestingToolsRepository
) {

    /**
     * The result keeps the order from toolsRepository and drops any tool with no matching partner,
     * so an empty partner list yields an empty result.
     */
    fun fetchTestingTools(): List<TestingTool> {
        val partnerNames = networksRepository.partners.map { it.className }
        val tools = toolsRepository.get()
        return tools
            .filter { partnerNames.contains(it.classname) }
            .filter { it.isAvailable() }
    }
}
