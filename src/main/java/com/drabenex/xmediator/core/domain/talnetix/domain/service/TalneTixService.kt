/*
 * An ad-quality service the SDK starts by the class name its backend names: it initializes with
 * the configured parameters and hands out a monitor for each ad.
 */
package com.drabenex.xmediator.core.domain.talnetix.domain.service

import android.content.Context
import com.drabenex.xmediator.core.domain.core.Either
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterLoadError
import com.drabenex.xmediator.core.domain.talnetix.domain.entities.TalneTixAdInfo
import com.drabenex.xmediator.core.domain.talnetix.domain.entities.TalneTixAdMonitor
import com.drabenex.xmediator.core.domain.talnetix.domain.entities.TalneTixServiceConfiguration

interface TalneTixService {
    val sdkVersion: String
    val adapterVersion: String

    suspend fun initialize(context: Context, configuration: TalneTixServiceConfiguration): Either<AdapterLoadError, Unit>

    fun monitor(ad: TalneTixAdInfo): TalneTixAdMonitor
}
