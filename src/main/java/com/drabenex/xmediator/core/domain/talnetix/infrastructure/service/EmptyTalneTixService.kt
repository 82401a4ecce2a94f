package com.drabenex.xmediator.core.domain.talnetix.infrastructure.service

import android.content.Context
import com.drabenex.xmediator.core.domain.talnetix.domain.entities.TalneTixAdInfo
import com.drabenex.xmediator.core.domain.talnetix.domain.entities.TalneTixAdMonitor
import com.drabenex.xmediator.core.domain.talnetix.domain.entities.TalneTixServiceConfiguration
import com.drabenex.xmediator.core.domain.talnetix.domain.entities.EmptyTalneTixMonitor
import com.drabenex.xmediator.core.domain.talnetix.domain.service.TalneTixService
import com.drabenex.xmediator.core.domain.core.Either
import com.drabenex.xmediator.core.domain.core.success
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterLoadError

class EmptyTalneTixService : TalneTixService {

    override val sdkVersion: String = ""
    override val adapterVersion: String = ""

    override suspend fun initialize(
        context: Context,
        configuration: TalneTixServiceConfiguration
    ): Either<AdapterLoadError, Unit> {
        return success(Unit)
    }

    override fun monitor(ad: TalneTixAdInfo): TalneTixAdMonitor {
        // A new monitor is built on every call; no instance is cached or shared between ads.
        return EmptyTalneTixMonitor()
    }
}
