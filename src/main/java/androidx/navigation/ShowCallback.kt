/*
 * Lets one Function0 class stand for nine deferred callbacks: the opcode picks the branch, the
 * payload is cast to that branch's type, and invoke returns a helper's value, a log message or
 * Unit.
 */
package androidx.navigation

import android.app.Activity
import android.view.View
import com.drabenex.xmediator.mediation.pangle.adapter.mediation.PangleBannerAdapter
import com.mbridge.msdk.out.MBridgeIds
import com.alvolor.all.languages.translator.free.voice.translation.activities.main.MainActivity
import com.unity3d.ironsourceads.rewarded.RewardedAd
import com.weldedor.android.xmediator.core.api.InterstitialAds
import com.weldedor.android.xmediator.core.debuggingsuite.loomit.abtests.presentation.ABGroupUI
import com.weldedor.android.xmediator.core.debuggingsuite.loomit.abtests.presentation.adapter.ABTestAdapter
import com.weldedor.android.xmediator.core.domain.context.TopActivitiesLifecycleCallbacks

/** Produces one of several deferred results, chosen by [opcode]. */
class ShowCallback(@JvmField val payload: Any, @JvmField val opcode: Int) :
    Function0<Any?> {

    override fun invoke(): Any? =
        when (opcode) {
            0 ->
                NavController.e(payload as NavController)
            // The payload is cast to segmentation.stats.g, a different type from the c_2 whose
            // helper receives it.
            1 ->
                com.drabenex.xmediator.core.domain.segmentation.stats.repository.datastore.c_2.a(
                    payload as com.drabenex.xmediator.core.domain.segmentation.stats.g
                )
            2 -> "onRewardedAdClicked: ${(payload as RewardedAd).adInfo}"
            3 -> "onLoadSuccess mbridgeIds: ${payload as MBridgeIds}"
            // The cast only checks the payload's type; the returned message is always the same.
            4 ->
                (payload as PangleBannerAdapter).javaClass.let { "Banner: onAdShowed" }
            // Here the payload is a String passed straight to InterstitialAds.a.
            5 -> InterstitialAds.a(payload as String)
            6 -> ABTestAdapter.ABTestViewHolder.a(payload as ABGroupUI)
            7 -> TopActivitiesLifecycleCallbacks.g(payload as Activity)
            else -> {
                (payload as MainActivity).binding.contentLayout.hiddenView.visibility = View.VISIBLE
                // Any opcode outside 0 to 7 lands here and makes the MainActivity's hidden view
                // visible.
                Unit
            }
        }
}
