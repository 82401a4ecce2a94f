/*
 * Two small callback overrides plus stateless static helpers for hashing a string, collecting
 * surface combinations and fetching a non-null ad SDK.
 */
package androidx.camera.camera2.internal

import analytics.AnalyticsReporter
import androidx.camera.core.impl.SurfaceCombination
import com.mibefen.sdk.engine.AdSdk
import kotlin.jvm.internal.Intrinsics
import p.haeg.adnetwork.r_2
import p.haeg.adnetwork.t_2
import p.haeg.adnetwork.u1_2
import playerutil.EventEmitter
import java.util.ArrayList

class CameraHelper : t_2.b_2, EventEmitter.Event {
    override fun a(result: r_2) {
        t_2.a(result)
    }

    override fun invoke(listener: Any?) {
        // The cast is the only effect, so a listener that is not an AnalyticsReporter throws
        // ClassCastException.
        listener as AnalyticsReporter
    }

    companion object {
        @JvmStatic
        fun combineHash(initial: Int, factor: Int, s: String) : Int {
            // Int arithmetic wraps on overflow. For "a" (hash 97), initial 3 and factor 31, the
            // result is (97 + 3) * 31 = 3100.
            return (s.hashCode() + initial) * factor
        }

        @JvmStatic
        fun addCombination(combos: ArrayList<SurfaceCombination>, combination: SurfaceCombination) : SurfaceCombination {
            combos.add(combination)
            // The given combination is stored, and a fresh empty one is returned for the caller to
            // fill next.
            return SurfaceCombination()
        }

        @JvmStatic
        fun getAdSdk(adNetworkParams: u1_2, sdkNotFoundMessage: String): AdSdk {
            val sdk = adNetworkParams.i().j()
            // Throws with sdkNotFoundMessage in its text when the lookup yields null.
            Intrinsics.checkNotNullExpressionValue(sdk, sdkNotFoundMessage)
            return sdk
        }
    }


}
