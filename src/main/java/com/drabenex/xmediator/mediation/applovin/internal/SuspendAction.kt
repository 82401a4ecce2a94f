/*
 * A MAX bid request the client bidder runs: it loads its ad and answers the bid's price, network
 * and creative (the Kotlin form of SuspendAction.java, a decompiled suspend interface).
 */
package com.drabenex.xmediator.mediation.applovin.internal

import com.drabenex.xmediator.core.domain.core.Either
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterLoadError

internal interface SuspendAction {
    suspend fun handle(): Either<AdapterLoadError, MaxBidSuccess>
}
