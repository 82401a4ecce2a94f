/*
 * Wraps a value and an integer kind into a deferred no-argument action; invoke casts value
 * according to kind and returns the result. Kind 0 completes a downloaded Play update and is the
 * kind the restart snackbars use. Kinds 1 to 6 build SDK values or log strings, and every other
 * kind hands value to TopActivitiesLifecycleCallbacks.
 */
package app.update

import android.app.Activity
import android.view.View
import com.fyber.inneractive.sdk.external.InneractiveAdSpot
import com.google.android.play.core.appupdate.testing.FakeAppUpdateManager
import com.unity3d.ironsourceads.rewarded.RewardedAd
import com.weldedor.android.xmediator.core.domain.context.TopActivitiesLifecycleCallbacks

/**
 * Deferred action selected by [kind].
 */
internal class DispatchAction(val value: Any?, val kind: Int) : () -> Any? {
    override fun invoke(): Any? {
        when(kind){
            0->{
                // Complete a downloaded update, creating the manager on first use
                val context = (value as View).context
                // When no manager has been stored, a FakeAppUpdateManager is created from the
                // view's context and saved, so later calls share it.
                val manager = UpdateManagerHolder.manager ?: FakeAppUpdateManager(context).also {
                    UpdateManagerHolder.manager = it
                }
                manager.completeUpdate()
                return Unit
            }
            1->{
                return com.drabenex.xmediator.core.domain.adprovider.waterfall.j.a(
                    value as com.drabenex.xmediator.core.domain.waterfall.entities.result.l?
                )
            }
            2->{
                return com.drabenex.xmediator.core.infrastructure.api.d_2.a(value as Exception?)
            }
            3->{
                return (value as com.drabenex.xmediator.mediation.applovin.internal.f_2.a_2).a
            }
            4->{
                return "onAdClicked: id ->  "+(value as InneractiveAdSpot).requestedSpotId
            }
            5->{
                return "onUserEarnedReward: "+(value as RewardedAd).adInfo
            }
            6->{
                return "Banner: onAdDismissed"
            }
        }
        // Any kind outside 0 to 6 reaches this line, so value must then be an Activity or null.
        return TopActivitiesLifecycleCallbacks.a(value as Activity?)
    }
}
