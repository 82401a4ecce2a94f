/*
 * Groups several no-argument callbacks in one function type, where kind picks the branch and
 * target is cast to whatever that branch needs. Kind 0 shows the ad container on the language home
 * screen and returns Unit. Kinds 1 and 7 return the results of helper calls, and the other kinds
 * build log-style message strings from the target's fields. Callers get Any? back, so they must
 * know which kind yields a String and which yields Unit.
 */
package app.callbacks

import app.util.showView
import com.applovin.sdk.AppLovinAd
import com.drabenex.xmediator.core.infrastructure.api.cache.b_2
import com.drabenex.xmediator.mediation.google_ads.internal.g0_2
import com.drabenex.xmediator.mediation.pangle.adapter.bidder.PangleInterstitialC2SRender
import com.fyber.inneractive.sdk.external.InneractiveAdSpot
import com.google.android.gms.ads.rewarded.RewardedAd
import com.ironsource.mediationsdk.logger.IronSourceError
import com.mbridge.msdk.out.MBridgeIds
import com.alvolor.all.languages.translator.free.voice.translation.activities.localization.LanguageHomeActivity
import com.weldedor.android.xmediator.core.debuggingsuite.shared.domain.NetworkStatus
import com.weldedor.xmediator.tools.ump.XMediatorGoogleUMPStandaloneCMPProvider
import android.support.v4.media.d_2

/* Runs one of several bundled no-argument callbacks, selected by [kind]. */
class DispatchFunction0(private val target: Any, private val kind: Int) : () -> Any? {
    override fun invoke(): Any? {
        // For example, kind 3 with an InneractiveAdSpot returns text holding its requestedSpotId
        // and localUniqueId, while an unlisted kind such as 12 reaches the final branch.
        return when (kind) {
            0 -> run {
                showView((target as LanguageHomeActivity).binding.containerAdConversation)
                Unit
            }
            1 -> run {
                b_2.b(target as String)
            }
            2 -> run {
                with(target as AppLovinAd) {
                    "Rewarded adDisplayed zoneId: ${this.getZoneId()}"
                }
            }
            3 -> run {
                with(target as InneractiveAdSpot) {
                    "onInneractiveSuccessfulAdRequest: spot ready | requestId ->  ${this.requestedSpotId} | localId ->  ${this.localUniqueId}"
                }
            }
            4 -> run {
                with(target as RewardedAd) {
                    "#onAdLoaded ${g0_2.n(this@with.responseInfo)}"
                }
            }
            5 -> run {
                "onBannerAdLoadFailed: ${target as IronSourceError}"
            }
            6 -> run{
                "onEndcardShow ${target as MBridgeIds}"
            }
            7 -> run{
                // Passes a new StringBuilder, the render's g field and a fixed suffix to d_2.a,
                // and returns its result.
                d_2.a(StringBuilder(), (target as PangleInterstitialC2SRender).g, ": onAdDismissed")
            }
            8 -> run{
                "In-App Network Test: Selected network ${target as NetworkStatus.Successful}"
            }
            else -> run {
                // The cast still throws on a wrong target, even though the returned text reads
                // none of the target's fields.
                with(target as XMediatorGoogleUMPStandaloneCMPProvider) {
                    "showPrivacyOptionsForm with version: 3.2.0"
                }
            }
        }
    }
}
