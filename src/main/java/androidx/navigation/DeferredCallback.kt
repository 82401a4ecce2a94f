/*
 * Lets one Function0 class stand for eight deferred callbacks by pairing a payload with an opcode;
 * invoke casts the payload to the type its branch needs and returns that branch's result, which is
 * a helper call's value, a log message string or Unit.
 */
package androidx.navigation

import android.app.Activity
import com.fyber.inneractive.sdk.external.InneractiveAdSpot
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.C
import com.alvolor.all.languages.translator.free.voice.translation.activities.fullscreen.FullScreenActivity
import com.unity3d.ironsourceads.interstitial.InterstitialAd
import com.weldedor.android.xmediator.core.domain.context.TopActivitiesLifecycleCallbacks
import util.showView

/** Produces one of several deferred results, chosen by [opcode]. */
class DeferredCallback(@JvmField val payload: Any, @JvmField val opcode: Int) :
    Function0<Any?> {

    override fun invoke(): Any? =
        when (opcode) {
            0 -> NavBackStackEntry.a(payload as NavBackStackEntry)
            1 -> com.drabenex.xmediator.core.domain.fullscreen.eventdetector.e_2.a(
                payload as com.drabenex.xmediator.core.domain.fullscreen.eventdetector.e_2
            )
            2 ->
                com.drabenex.xmediator.core.infrastructure.api.d_2.b(
                    payload as com.drabenex.xmediator.core.infrastructure.api.d_2
                )
            // Only reads the spot's two ids to build a message string.
            3 ->
                (payload as InneractiveAdSpot).let { ivSpot ->
                    "onInneractiveSuccessfulAdRequest: spot ready | requestId ->  ${ivSpot.requestedSpotId} | localId ->  ${ivSpot.localUniqueId}"
                }
            // The message embeds adInfo through its string form.
            4 -> "onInterstitialAdClicked: ${(payload as InterstitialAd).adInfo}"
            5 ->
                C.b(payload as C)
            6 ->
                TopActivitiesLifecycleCallbacks.c(payload as Activity)
            else -> {
                (payload as FullScreenActivity).binding.settingNativeAdContainer.showView()
                // Opcodes above 6, and negatives, land here; the payload must then be a
                // FullScreenActivity, whose native ad container is shown.
                Unit
            }
        }
}
