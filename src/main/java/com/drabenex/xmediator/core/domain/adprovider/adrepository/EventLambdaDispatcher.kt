/*
 * Turns a captured payload into a lazily built value, chosen by an integer kind, so a single class
 * can serve as many no-argument callbacks. Most kinds build log text from ad-network or
 * initialization objects. The fallback kind instead tracks an in-app event.
 */
package com.drabenex.xmediator.core.domain.adprovider.adrepository

import android.util.Log
import apptracking.AppTracking
import com.drabenex.xmediator.core.domain.initialization.InitializationMessages
import com.drabenex.xmediator.core.domain.initialization.entities.InitializationRequest
import com.drabenex.xmediator.mediation.applovin.internal.ApplovinNativeAdapter
import com.drabenex.xmediator.mediation.google_ads.internal.BannerAdapterImpl
import com.drabenex.xmediator.mediation.google_ads.internal.describeLoaded
import com.drabenex.xmediator.mediation.mintegral.adapters.mediation.RewardedMediationCustomAdapter
import com.google.android.gms.ads.AdValue
import events.InAppEventType
import kotlin.jvm.functions.Function0

// Builds the result selected by [kind] from the captured [payload].
class EventLambdaDispatcher(private val payload: Any?, private val kind: Int) :
    Function0<Any?> {
    /**
     * Each kind casts the payload to one fixed type, and a payload of another type makes the cast
     * throw. Kind 4 passes a null responseInfo to describeLoaded when the banner has no
     * adManagerView.
     */
    override fun invoke(): Any? = when (kind) {
        0 -> AdRepository.stateMessage(payload as AdRepository)
        1 -> InitializationMessages.requestMessage(payload as InitializationRequest)
        2 -> (payload as ApplovinNativeAdapter).buildLogMessage("Render")
        3 -> (payload as AdValue).run { "onPaidEvent: currencyCode=$currencyCode, precisionType=$precisionType, valueMicros=$valueMicros" }
        4 -> (payload as BannerAdapterImpl).run { describeLoaded(adManagerView?.responseInfo) }
        // Kind 6 returns the payload unchanged, so the caller already supplies the finished
        // message text.
        5 -> "RewardedMediationCustomAdapter#show: ${(payload as RewardedMediationCustomAdapter).customData}"
        6 -> payload as String
        else -> (payload as InAppEventType).run {
            // Any kind other than 0 to 6 has a side effect rather than building text: it logs,
            // forwards lifecycleName to the tracker (skipped when no tracker is set) and yields
            // Unit.
            Log.d("ValvaVio", "Track event: %s --trackTTEvent $this")
            AppTracking.tracker?.trackEvent(lifecycleName, null, null)
            Unit
        }
    }
}
