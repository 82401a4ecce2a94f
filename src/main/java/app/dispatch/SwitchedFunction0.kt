/*
 * Picks one of many unrelated actions by the integer kind and runs it on target when invoke is
 * called, casting target to the type that action expects. Most kinds hand target to a single
 * static or instance call and return that call's result. Kinds 4, 5 and 7 to 10 only build a log
 * text from target. Every other kind builds a polymorphic serial descriptor from a serializer.
 */
package app.dispatch

import android.app.Activity
import android.content.pm.PackageManager
import com.drabenex.xmediator.core.api.Banner
import com.drabenex.xmediator.mediation.facebook.FacebookRewardedAdapter
import com.drabenex.xmediator.mediation.google_ads.internal.U
import com.drabenex.xmediator.mediation.inmobi.InMobiFullscreenAdapter
import com.drabenex.xmediator.mediation.ogury.OguryInitParams
import com.mbridge.msdk.out.MBridgeIds
import com.vungle.ads.VungleError
import com.weldedor.android.xmediator.core.debuggingsuite.debug.DeveloperSettingsScreen
import com.weldedor.android.xmediator.core.debuggingsuite.shared.infrastructure.PackageManagerServiceDefault
import kotlinx.serialization.descriptors.SerialDescriptor
import p.haeg.w.`n1_2$b`

/**
 * A `Function0` that runs one of several bound actions on [target], chosen by [kind].
 */
class SwitchedFunction0(@JvmField val target: Any?, @JvmField val kind: Int) : kotlin.jvm.functions.Function0<Any?> {

    /**
     * Casting happens only here, so a target of the wrong type for its kind throws
     * ClassCastException when invoke runs, not when the object is built.
     */
    override fun invoke(): Any? {
        // Any kind outside 0 to 12, negative values included, reaches the final branch, so target
        // must then be of the serializer type cast there.
        return when (kind) {
            0 -> `n1_2$b`.b(target as `n1_2$b`)
            1 -> Banner.b(target as com.drabenex.xmediator.core.domain.waterfall.entities.result.r_2.d_2)
            2 -> com.drabenex.xmediator.core.domain.segmentation.purchases.a_2.a(target as String)
            3 -> com.drabenex.xmediator.core.infrastructure.providers.a_2.a(target as Map<*, *>)
            // The string is built anew on each invoke from the field read at that moment; nothing
            // else is changed.
            4 -> "preloadedAds hasAd for zoneId: ${(target as com.drabenex.xmediator.mediation.applovin.internal.c_2).g.a}"
            5 -> { val target = target as FacebookRewardedAdapter; "Rewarded onAdLoaded placement ${target.g.a}" }
            6 -> (target as U).a("Destroy")
            7 -> "onAdDismiss placementId:${(target as InMobiFullscreenAdapter).g.a}"
            8 -> { val target = target as MBridgeIds; "showFullScreen for $target" }
            9 -> "ReInitialization: ${target as OguryInitParams}"
            10 -> { val it = target as VungleError; "Interstitial.LoadOnError: Code ${it.code} - ${it.errorMessage}" }
            11 -> DeveloperSettingsScreen.a(target as Activity)
            12 -> PackageManagerServiceDefault.a(target as PackageManager.NameNotFoundException)
            else -> {
                // Polymorphic descriptor bound to the serializer's base class
                val serializer = target as pn.f_2<*>
                // The descriptor has no element descriptors of its own.
                val descriptor = rn.k.c(
                    "kotlinx.serialization.Polymorphic",
                    rn.d_2.a_2.a,
                    arrayOf<SerialDescriptor>(),
                    pn.e_2(serializer)
                )
                rn.c_2(descriptor, serializer.a)
            }
        }
    }
}
