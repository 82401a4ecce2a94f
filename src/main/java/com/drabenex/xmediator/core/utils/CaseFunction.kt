/*
 * Packs several unrelated deferred actions into one function object. The case index picks which
 * one runs, and the receiver is cast to the type that case needs, so a mismatched pair throws
 * ClassCastException when invoked. Most cases build a log message string; the last starts
 * background work.
 */
package com.drabenex.xmediator.core.utils

import com.drabenex.xmediator.mediation.applovin.internal.AppLovinRewardedAdapter2
import com.drabenex.xmediator.mediation.google_ads.internal.formatShowError
import com.drabenex.xmediator.mediation.pangle.adapter.bidder.PangleBannerC2SRender
import com.fyber.inneractive.sdk.external.InneractiveAdSpot
import com.google.android.gms.ads.AdError
import com.alvolor.all.languages.translator.free.voice.translation.activities.main.ui.conversation.ConversationFragment
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

internal class CaseFunction(private val receiver:Any?, private val caseIndex:Int): () -> Any? {
    override fun invoke() = when (caseIndex) {

        0 -> (receiver as NullPointerException).parsingErrorWithStackTrace()

        1 -> {
            with (receiver as AppLovinRewardedAdapter2) {
                "Rewarded ShowFailed zoneId: ${loadParams.zoneId} NO_LONGER_AVAILABLE"
            }
        }

        2 -> "onAdResized: id ->  ${(receiver as InneractiveAdSpot).requestedSpotId}"

        3 -> (receiver as AdError).formatShowError()

        // The cast only checks the receiver's type; the message itself is fixed.
        4 -> {
            with ((receiver as PangleBannerC2SRender)) {
                "Banner: onAdClicked"
            }
        }

        else -> {
            // Any index outside 0 to 4 lands here: it launches shareSelected on the IO dispatcher,
            // stores the job on the fragment and returns Unit.
            with ((receiver as ConversationFragment)) {
                job = CoroutineScope(Dispatchers.IO).launch { shareSelected() }
            }
        }
    }
}
