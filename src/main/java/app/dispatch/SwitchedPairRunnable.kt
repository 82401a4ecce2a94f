/*
 * Forwards two bound values to one of several calls chosen by kind; most kinds are single static
 * calls taking target and extra in a fixed order. Kind 5 stores a new video size on a player
 * reached through the listener and then calls player.l.c. Kind 6 hands a Fragment to a consumer
 * and then runs a follow-up call, logging its Exception instead of throwing. Any kind outside 0 to
 * 6 calls Ve.a.
 */
package app.dispatch

import android.app.Fragment
import androidx.compose.ui.graphics.colorspace.b_2
import com.applovin.impl.a2_2
import com.applovin.mediation.MaxAd
import com.facebook.internal.FetchedAppSettings
import com.facebook.internal.FetchedAppSettingsManager
import com.inmobi.media.Ve
import com.inmobi.media.xe_2
import com.ironsource.adapters.vungle.banner.VungleBannerAdapter
import com.ironsource.mediationsdk.testSuite.TestSuiteActivity
import com.ironsource.mv
import com.unity3d.mediation.banner.LevelPlayBannerAdView
import org.json.JSONObject
import p.haeg.w.`pi_2$a`

/**
 * See [SwitchedFunction0] — `Runnable` variant carrying a second bound value, [extra].
 */
class SwitchedPairRunnable(
    @JvmField val kind: Int,
    @JvmField val target: Any?,
    @JvmField val extra: Any?,
    ) : Runnable {
    override fun run() {
        when (kind) {
            0 -> `pi_2$a`.b(target as `pi_2$a`, extra as MaxAd)
            1 -> a2_2.D(target as a2_2, extra as String)
            2 -> FetchedAppSettingsManager.a(
                target as FetchedAppSettingsManager.FetchedAppSettingsCallback,
                extra as FetchedAppSettings
            )
            3 -> mv.c(target as TestSuiteActivity, extra as LevelPlayBannerAdView)
            4 -> VungleBannerAdapter.a(target as JSONObject, extra as VungleBannerAdapter)
            5 -> {
                val listener = target as h7.o_2
                val player = listener.b.`this$0`
                val videoSize = extra as h7.p_2
                // The size is stored before player.l.c is called, so code run from that call reads
                // the new h0.
                player.h0 = videoSize
                player.l.c(25, b_2(videoSize, 4))
            }
            6 -> {
                val tracker = target as q3.h_2
                val fragment = extra as Fragment
                val consumer = tracker.b
                val core = tracker.f
                // The logger is chosen before the consumer runs: core.e() when tracker.f is set,
                // otherwise t1.a_2.a_3.b.
                val logger = if (core != null) core.e() else t1.a_2.a_3.b
                // This call is outside the try, so its exceptions still propagate and skip the
                // follow-up call.
                consumer.accept(fragment)
                // Failures are reported to the internal logger instead of propagating
                try {
                    e3.j.a_2.a(tracker.d, fragment)
                } catch (e: Exception) {
                    // Logged at ERROR level for MAINTAINER and TELEMETRY, after which run()
                    // returns normally; only Exception subclasses are caught.
                    t1.a_2.b_2.a(
                        logger,
                        t1.a_2.c_2.ERROR,
                        kotlin.collections.z_2.l(arrayOf(t1.a_2.d_2.MAINTAINER, t1.a_2.d_2.TELEMETRY)),
                        r3.a_2.i,
                        e,
                        48
                    )
                }
            }
            else -> Ve.a(target as Ve, extra as xe_2)
        }
    }
}
