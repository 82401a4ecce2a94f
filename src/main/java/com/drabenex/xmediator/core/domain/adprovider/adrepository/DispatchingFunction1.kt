/*
 * A single Function1 class whose kind field selects which body runs. The fields first and second
 * hold the captured values, and the invoke argument is cast per branch without checks. Kind 0
 * starts an ad cache request on an AdRepository, with the argument as its continuation. Kind 1
 * initializes AudienceNetworkAds with a context and init params and reports completion to the
 * continuation. Any other kind passes a callback, a MutableState and the argument to a rendering
 * function. Each kind must come with matching first, second and argument types, or a cast throws
 * ClassCastException.
 */
package com.drabenex.xmediator.core.domain.adprovider.adrepository

import android.content.Context
import androidx.compose.runtime.MutableState
import com.drabenex.xmediator.core.domain.adprovider.adrepository.entities.AdCacheRequest
import com.drabenex.xmediator.core.utils.SafeContinuation
import com.drabenex.xmediator.mediation.facebook.FacebookInitCallback
import com.drabenex.xmediator.mediation.facebook.FacebookInitParams
import com.facebook.ads.AudienceNetworkAds

/**
 * Shared Function1 implementation; [kind] selects which lambda body runs.
 */
class DispatchingFunction1(
    val kind: Int,
    val first: Any?,
    val second: Any?
) : Function1<Any?, Any?> {

    @Suppress("UNCHECKED_CAST")
    override fun invoke(argument: Any?): Any? {
        when (kind) {
            0 -> {
                val request = second as AdCacheRequest
                val continuation = argument as SafeContinuation<Any?>
                // Whatever startAdRequest returns is handed back unchanged to the caller of
                // invoke.
                return AdRepository.GetAdCoroutine.startAdRequest(
                    first as AdRepository,
                    request,
                    continuation
                )
            }

            1 -> {
                val safeContinuation = argument as SafeContinuation<Unit>
                val builder = AudienceNetworkAds.buildInitSettings(first as Context)
                val initParams = second as FacebookInitParams
                builder.withPlacementIds(initParams.placementIds.toList())
                builder.withMediationService(initParams.mediationService)
                builder.withInitListener(FacebookInitCallback(safeContinuation, 0))
                // The builder is fully configured before initialize(). Completion reaches the
                // continuation through FacebookInitCallback, so this branch itself returns Unit at
                // once.
                builder.initialize()
                return Unit
            }

            else -> {
                // This branch catches every kind other than 0 and 1.
                val state = second as MutableState<Any?>
                val event = argument as com.moloco.sdk.xenoss.sdkdevkit.android.core.services.a_2.a_3.c_2
                return com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.ui.v_2.a(
                    first as (Any?) -> Unit,
                    state,
                    event
                )
            }
        }
    }
}
