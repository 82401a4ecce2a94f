/*
 * Produces a value from one captured object, picking the behaviour by the integer id: ids 0 to 7
 * cast the object to the type that case expects and return a description of it. Any other id
 * launches a conversation task instead and returns Unit.
 */
package com.drabenex.xmediator.core.domain.adprovider.adrepository

import com.drabenex.xmediator.core.domain.adprovider.adrepository.entities.AdEntry
import com.drabenex.xmediator.core.domain.fullscreen.flow.FullscreenFlow
import com.drabenex.xmediator.core.utils.describeException
import com.drabenex.xmediator.mediation.applovin.internal.AppLovinRewarded
import com.drabenex.xmediator.mediation.google_ads.internal.describeResponseInfo
import com.fyber.inneractive.sdk.external.InneractiveAdSpot
import com.google.android.gms.ads.rewarded.RewardedAd
import com.alvolor.all.languages.translator.free.voice.translation.activities.main.ui.conversation.ConversationFragment
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import tasks.ConversationTask
import kotlin.Unit
import kotlin.jvm.functions.Function0

/** Shared callback whose behaviour on the captured value is picked by [id]. */
class SwitchThunk(
    val own: Any?,
    val id: Int,
) : Function0<Any> {
    override fun invoke(): Any {
        val captured = own
        // Each branch casts own to its own type, so an id paired with a null or differently typed
        // object fails with an exception at the cast.
        when (id) {
            0 -> {
                return AdRepositoryFillerServiceDefault.describeEntry(captured as AdEntry)
            }
            1 -> {
                return FullscreenFlow.describe(captured as FullscreenFlow)
            }
            2 -> {
                return describeException(captured as NullPointerException)
            }
            3 -> {
                // The zone id is read from the params when invoke runs, not when the thunk is
                // built.
                return "Rewarded onShowed zoneId: ${(captured as AppLovinRewarded).params.zoneId}"
            }
            4 -> {
                return "onAdWillCloseInternalBrowser: id ->  ${(captured as InneractiveAdSpot).requestedSpotId}"
            }
            5 -> {
                return describeResponseInfo((captured as RewardedAd).responseInfo)
            }
            6 -> {
                // Only this branch ignores the captured object.
                return "Banner: onAdDismissed"
            }
            7 -> {
                // Returns the builder's contents at the time of the call, so text appended after
                // construction is included.
                return (captured as StringBuilder).toString()
            }
            else -> {
                val fragment = captured as ConversationFragment
                // Each call starts a new coroutine on the IO dispatcher and stores its Job in the
                // fragment, replacing any Job held there before.
                fragment.job = CoroutineScope(Dispatchers.IO).launch(block = ConversationTask(fragment, null))
                return Unit
            }
        }
    }
}
