/*
 * Holds the ad-quality service in use: the empty one until a configured service has started.
 */
package com.drabenex.xmediator.core.domain.talnetix.infrastructure.service

import com.drabenex.xmediator.core.domain.talnetix.domain.service.TalneTixService

object TalneTixServiceProvider {
    @Volatile
    private var current: TalneTixService = EmptyTalneTixService()

    @get:JvmName("currentService")
    val service: TalneTixService
        get() = current

    fun getService(): TalneTixService = current

    fun setService(service: TalneTixService) {
        current = service
    }
}
