/*
 * Keeps the mediators the debugging suite was told about.
 */
package com.weldedor.android.xmediator.core.debuggingsuite.shared.domain.repository

import com.weldedor.android.xmediator.core.debuggingsuite.shared.domain.model.Mediator

interface MediationRepository {
    fun getList(): List<Mediator>
    fun exists(id: String): Boolean
    fun save(mediator: Mediator)
}
