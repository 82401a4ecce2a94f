/*
 * Function object that chooses its behaviour by the integer kind and casts payload to the type
 * that branch expects. A payload of the wrong type throws ClassCastException only when invoked.
 * Most branches return a descriptive string. Kind 0 delegates to MapConverter, kind 5 opens a
 * full-screen activity and returns Unit, and any other kind advances a SessionIterator.
 */
package com.drabenex.xmediator.core.infrastructure.repositories

import android.content.Intent

import callbacks.CallbackRegistry
import com.drabenex.xmediator.mediation.applovin.internal.AppLovinRewardedAdapter
import com.drabenex.xmediator.mediation.pangle.adapter.bidder.PangleBannerC2SAdapter
import com.fyber.inneractive.sdk.external.InneractiveAdSpot
import com.alvolor.all.languages.translator.free.voice.translation.activities.fullscreen.FullScreenActivity
import com.alvolor.all.languages.translator.free.voice.translation.activities.main.MainActivity
import com.alvolor.all.languages.translator.free.voice.translation.activities.main.ui.conversation.ConversationFragment
import com.alvolor.all.languages.translator.free.voice.translation.models.ConversationModel
import com.vungle.ads.BaseAd

import session.SessionIterator

class SwitchingCallback(
    val payload: Any,
    val kind: Int
) : () -> Any {

    @Suppress("UNCHECKED_CAST")
    override fun invoke(): Any = when (kind) {
        // Only the Map type is checked at runtime; the key and value types are not.
        0 -> MapConverter.convert(payload as Map<String, Any>)
        1 -> "Rewarded zoneId: ${(payload as AppLovinRewardedAdapter).loadParams.zoneId} was added"
        2 -> {
            payload as InneractiveAdSpot
            "onAdCollapsed: id ->  ${payload.requestedSpotId}"
        }
        3 -> {
            payload as PangleBannerC2SAdapter
            "Banner: onAdLoaded"
        }
        4 -> {
            payload as BaseAd
            "Rewarded.OnDismissed for: ${payload.placementId}"
        }
        5 -> {
            payload as ConversationFragment
            // Kind 5 needs a non-null adapter whose first item is a ConversationModel with
            // non-null translatedWord and inputWord. Otherwise the branch throws before any
            // activity starts.
            val model = payload.adapter!!.items()[0] as ConversationModel

            val translation: String = model.translatedWord!!
            val inputValue: String = model.inputWord!!
            val intent = Intent(
                payload.activity as MainActivity, FullScreenActivity::class.java
            )
            // FullScreenActivity receives the two words under the keys "translation" and "input".
            intent.putExtra("translation", translation)
            intent.putExtra("input", inputValue)
            payload.startActivity(intent)
            // The adapter is cleared only after the activity is started. Then onDismissed, if
            // registered, is told false.
            payload.adapter?.clear()
            CallbackRegistry.onDismissed?.invoke(false)
            Unit
        }
        else -> (payload as SessionIterator).next().toString()
    }

}
