/*
 * Keeps the networks the debugging suite's backend names.
 */
package com.weldedor.android.xmediator.core.debuggingsuite.loomit.report.domain

import com.weldedor.android.xmediator.core.debuggingsuite.shared.domain.model.Network

interface NetworkRepository {
    fun list(): List<Network>
    fun listById(ids: List<String>): List<Network>
    fun save(networks: List<Network>)
}
