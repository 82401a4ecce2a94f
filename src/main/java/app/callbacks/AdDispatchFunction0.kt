/*
 * Groups unrelated no-argument callbacks behind one kind code, casting target for each branch and
 * returning Any?. Kind 0 shows the native-ad container on the language selection screen and
 * returns Unit. Kinds 4 and 6 return message strings. The remaining kinds pass target to static
 * helpers in ad SDK packages and return whatever those return.
 */
package app.callbacks

import app.util.showView
import com.drabenex.xmediator.core.infrastructure.dto.D0
import com.drabenex.xmediator.mediation.fyber.FyberFullscreenAdapter
import com.drabenex.xmediator.mediation.google_ads.internal.g0_2
import com.google.android.gms.ads.AdError
import com.mbridge.msdk.out.MBridgeIds
import com.alvolor.all.languages.translator.free.voice.translation.activities.localization.SelectLanguageActivity

/* Runs one of several bundled no-argument callbacks, selected by [kind]. */
class AdDispatchFunction0(private val target: Any, private val kind: Int) : () -> Any? {
    override fun invoke(): Any? {
        return when (kind) {
            0 -> run {
                showView((target as SelectLanguageActivity).binding.settingNativeAdContainer)
                Unit
            }
            1 -> run {
                com.drabenex.xmediator.core.domain.capping.infrastructure.a_2.c(target as D0)
            }
            2 -> run {
                com.drabenex.xmediator.core.infrastructure.api.cache.b_2.e(target as String)
            }
            3 -> run {
                // This cast checks only the no-argument function interface, because the return
                // type is erased, so any no-argument function passes.
                com.drabenex.xmediator.core.utils.b_2.b(target as () -> Any?)
            }
            4 -> run {
                with(target as FyberFullscreenAdapter) {
                    "call onLoad: spotId -> ${f.a}"
                }
            }
            5 -> run {
                g0_2.a(target as AdError)
            }
            6 -> run{
                "onAdClicked ${target as MBridgeIds}"
            }
            else -> com.moloco.sdk.internal.ilrd.provider.a_2.c(target as com.moloco.sdk.internal.ilrd.provider.a_2)
        }
    }
}
