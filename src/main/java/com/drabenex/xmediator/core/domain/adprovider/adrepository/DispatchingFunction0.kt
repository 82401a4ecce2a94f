/*
 * A single Function0 class whose kind field selects which body runs over the one captured value,
 * cast without checks to the type that body needs. Kinds 0 to 2 delegate to message helpers. Kinds
 * 3 to 5 build log strings from an identifier on the captured ad or adapter. Kind 6 runs a
 * developer-settings action on an Activity. Any other kind shows an InputActivity's ad container,
 * and a captured value of the wrong type makes the cast throw ClassCastException.
 */
package com.drabenex.xmediator.core.domain.adprovider.adrepository

import android.app.Activity
import android.util.Log
import com.applovin.sdk.AppLovinAd
import com.drabenex.xmediator.core.domain.adprovider.adrepository.entities.AdCacheRequest
import com.drabenex.xmediator.core.domain.fullscreen.Fullscreen
import com.drabenex.xmediator.core.domain.segmentation.purchases.repository.PurchaseRecord
import com.drabenex.xmediator.core.domain.segmentation.purchases.repository.api.PurchaseNotifier
import com.drabenex.xmediator.mediation.mintegral.MintegralInterstitialAdapter
import com.alvolor.all.languages.translator.free.voice.translation.activities.inputScreen.InputActivity
import com.vungle.ads.BaseAd
import com.weldedor.android.xmediator.core.debuggingsuite.debug.DeveloperSettingsScreen
import util.showView

/**
 * Shared Function0 implementation; [kind] selects which lambda body runs.
 */
class DispatchingFunction0(
    val captured: Any?,
    val kind: Int
) : Function0<Any?> {

    override fun invoke(): Any? {
        when (kind) {
            0 -> return AdRepository.GetAdCoroutine.getAdLogMessage(captured as AdCacheRequest)
            1 -> return Fullscreen.ShowListenerAdapter.showedLogMessage(captured as Fullscreen.ShowListenerAdapter)
            2 -> return PurchaseNotifier.currencyNotValidMessage(captured as PurchaseRecord)
            // Each string joins a fixed prefix with an id from the captured object; a zone id of
            // "z1" yields "adHidden zoneId: z1".
            3 -> return "adHidden zoneId: " + (captured as AppLovinAd).zoneId
            4 -> return "call onShowed unitId: " + (captured as MintegralInterstitialAdapter).loadParams.unitId
            5 -> return "Rewarded.OnNetworkImpression for: " + (captured as BaseAd).placementId
            6 -> return DeveloperSettingsScreen.onFairbidTestSuiteClickedAction(captured as Activity)
            else -> {
                // This default branch runs for every kind above 6, not only one specific value.
                val activity = captured as InputActivity
                Log.d("Ads", "native ad loaded... showing")
                val containerAdInput = activity.binding.containerAdInput
                showView(containerAdInput)

                // Unit is returned after the container is shown, since this body produces no
                // message.
                return Unit
            }
        }
    }

}
