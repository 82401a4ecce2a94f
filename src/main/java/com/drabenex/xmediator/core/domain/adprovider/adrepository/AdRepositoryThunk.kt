/*
 * Each invocation casts the payload to the type its kind expects and uses it. Kinds 0 through 7
 * return log message strings. Kind 8 starts a copy job on a fragment and returns Unit. Any other
 * kind describes the value of a HeaderBinding. A payload of the wrong type makes the cast throw
 * ClassCastException.
 */
package com.drabenex.xmediator.core.domain.adprovider.adrepository

import com.drabenex.xmediator.core.domain.talnetix.domain.entities.TalneTixAdInfo
import com.drabenex.xmediator.core.domain.core.Duration
import com.drabenex.xmediator.core.domain.segmentation.purchases.repository.room.PurchasesRepository
import com.drabenex.xmediator.core.utils.requestFailedMessage
import com.drabenex.xmediator.mediation.applovin.internal.AppLovinRewardedAdapter2
import com.drabenex.xmediator.mediation.mintegral.MintegralRewardedAdapter
import com.drabenex.xmediator.mediation.pangle.adapter.bidder.PangleBannerC2SRender
import com.alvolor.all.languages.translator.free.voice.translation.activities.main.ui.conversation.ConversationFragment
import com.weldedor.android.xmediator.core.api.BannerAds
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import session.HeaderBinding
import session.HeaderBindings

// Runs one of several merged no-argument lambdas, selected by kind
internal class AdRepositoryThunk(
    private val payload: Any?,
    private val kind: Int,
) : () -> Any? {
    override fun invoke(): Any? =
        when (kind) {
            0 -> "next try in ${payload as Duration} ms"
            1 -> PurchasesRepository.reportErrorMessage(payload as Exception)
            2 -> requestFailedMessage(payload as Throwable)
            3 -> "Rewarded zoneId: ${(payload as AppLovinRewardedAdapter2).loadParams.zoneId} already loaded"
            4 -> "onAdBlocked for adUnit: " + ((payload as TalneTixAdInfo).adUnitId)
            5 -> "MintegralRewardedAdapter#onDestroy unitId: ${(payload as MintegralRewardedAdapter).loadParams.unitId}"
            // The cast only checks the payload type; the returned message is fixed.
            6 -> {
                (payload as PangleBannerC2SRender)
                "Banner: onAdShowed"
            }
            7 -> BannerAds.manualLoadLogMessage(payload as String)
            8 -> {
                val fragment = payload as ConversationFragment
                // A new IO scope is created on every call, so the Job stored in the fragment's
                // copy property is the only handle for cancelling this copy.
                fragment.copy = CoroutineScope(Dispatchers.IO).launch { fragment.copySelected() }
                Unit
            }
            else -> HeaderBindings.describe((payload as HeaderBinding).value)
        }
}
