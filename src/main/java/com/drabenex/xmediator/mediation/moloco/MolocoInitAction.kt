/*
 * Starts the Moloco SDK with the context, the app key and a MediationInfo built from the init
 * params' name. It passes a callback that finishes the suspended initialize call through the given
 * continuation.
 */
package com.drabenex.xmediator.mediation.moloco

import android.content.Context
import com.drabenex.xmediator.core.domain.core.Either
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterLoadError
import com.drabenex.xmediator.core.utils.SafeContinuation
import com.drabenex.xmediator.mediation.moloco.entities.MolocoAdapter
import com.drabenex.xmediator.mediation.moloco.entities.MolocoInitParams
import com.moloco.sdk.publisher.MediationInfo
import com.moloco.sdk.publisher.Moloco

internal class MolocoInitAction(
    private val initParams: MolocoInitParams,
    private val context: Context,
    private val network: XMediatorMolocoMediationNetwork,
) : (SafeContinuation<Either<AdapterLoadError, Unit>>) -> Unit {
    override fun invoke(continuation: SafeContinuation<Either<AdapterLoadError, Unit>>) {
        val mediation = MediationInfo(initParams.name)
        // Saved before the SDK starts so that BidTokenFetcher later passes the same mediation info
        // to getBidToken.
        MolocoAdapter.mediationInfo = mediation
        Moloco.initialize(
            com.moloco.sdk.publisher.init.MolocoInitParams(
                context,
                initParams.appKey,
                mediation,
            ),
            MolocoInitCallback(
                network,
                initParams,
                continuation,
            ),
        )
    }
}
