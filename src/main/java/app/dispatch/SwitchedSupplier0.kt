/*
 * Returns a value chosen by kind and built from target: delegated results, log texts or a new
 * ProgressDialog. Any kind past 8 instead makes the LanguageSelectorActivity's ad container
 * visible and returns Unit. Casts occur only when invoke runs, so a mismatched target throws
 * ClassCastException then.
 */
package app.dispatch

import android.app.ProgressDialog
import androidx.camera.camera2.internal.s0_2
import app.util.showView
import com.drabenex.xmediator.mediation.applovin.internal.Q
import com.drabenex.xmediator.mediation.applovin.max.aps.MaxMediationAPS
import com.drabenex.xmediator.mediation.google_ads.internal.g0_2
import com.drabenex.xmediator.mediation.inmobi.InMobiBannerAdapter
import com.google.android.gms.ads.AdError
import com.alvolor.all.languages.translator.free.voice.translation.activities.languages.LanguageSelectorActivity
import com.alvolor.all.languages.translator.free.voice.translation.adaptyPaywall.PaywallUi
import com.unity3d.mediation.LevelPlayAdInfo
import com.unity3d.services.banners.BannerErrorInfo
import p.haeg.adnetwork.ld_2

/**
 * See [SwitchedFunction0] — a second `Function0` dispatcher with its own set of actions.
 */
class SwitchedSupplier0(@JvmField val target: Any?, @JvmField val kind: Int) :
    kotlin.jvm.functions.Function0<Any?> {
    override fun invoke(): Any? {
        return when (kind) {
            0 -> ld_2.l(target as ld_2)
            1 -> com.drabenex.xmediator.core.domain.native_.f_2.b(target as com.drabenex.xmediator.core.domain.native_.f_2)
            // Kinds 2, 5, 6 and 7 only compute text, rebuilt on each invoke from target's current
            // state.
            2 -> "${(target as Q).a()} onUserRewarded"
            3 -> MaxMediationAPS.b(target as String)
            4 -> g0_2.a(target as AdError)
            5 -> { val target = target as InMobiBannerAdapter; "onRequestPayloadCreationFailed placementId:${target.b.a}" }
            6 -> { val info = target as LevelPlayAdInfo; "#Rewarded onAdClosed: $info" }
            // Passes a builder already holding the prefix, the error message and a space character
            // to s0_2.d, whose result is returned.
            7 -> s0_2.d(StringBuilder("onBannerFailedToLoad: "), (target as BannerErrorInfo).errorMessage, ' ')
            // Each invoke creates a new dialog with the PaywallUi as its context and returns it
            // without showing it.
            8 -> { val it = target as PaywallUi; ProgressDialog(it) }
            else -> {
                val activity = target as LanguageSelectorActivity
                activity.binding.adContainerLang.showView()
                Unit
            }
        }
    }
}
