/*
 * Runs one deferred two-argument action, chosen by kind, with a target and an argument cast to the
 * types each branch expects. Kind 2 builds a network-time clock for the owner in target. It reads
 * its cached state from private shared preferences in device-protected storage, starts the sync
 * service, and stores the clock on the owner. The other kinds pass target and argument straight to
 * static helpers.
 */
package androidx.camera.core.imagecapture

import android.content.Context
import android.hardware.SensorEvent
import androidx.camera.core.ImageCapture
import androidx.camera.video.Recorder
import com.applovin.impl.n2_2
import com.appsflyer.internal.AFj1tSDK
import com.inmobi.media.U0
import com.ironsource.ml_2
import com.unity3d.mediation.banner.LevelPlayBannerAdViewListener
import io.bidmachine.media3.exoplayer.audio.AudioRendererEventListener
import org.json.JSONObject
import java.util.concurrent.Executor
import java.util.concurrent.TimeUnit

/**
 * Runs one of several deferred actions on [target] with [argument], chosen by [kind].
 */
class BiArgDispatcher(@JvmField val kind: Int, @JvmField val target: Any?, @JvmField val argument: Any?) :
    Runnable {
    /**
     * The else branch takes every kind outside 0 to 6, so any unknown kind ends up casting to the
     * U0 pair.
     */
    override fun run() {
        when (kind) {
            0 -> TakePictureRequest.b(target as TakePictureRequest?, argument as ImageCapture.OutputFileResults?)
            1 -> {
                val executor = target as Executor?
                Recorder.c(argument as Runnable?, executor)
            }
            2 -> {
                val clockOwner = target as c2.m
                var context = argument as Context
                // Device-protected storage lets the preferences be read before the user unlocks
                // the device; if the call returns null, the original context is kept.
                val protectedContext = context.createDeviceProtectedStorageContext()
                if (protectedContext != null) {
                    context = protectedContext
                }

                // Builds an NTP-synchronized clock from the four NTP host entries and starts syncing it.
                val ntpHosts = listOf(t2.a_2.NTP_0, t2.a_2.NTP_1, t2.a_2.NTP_2, t2.a_2.NTP_3).map { it.a }
                val unit = TimeUnit.MINUTES
                // These convert to 1,800,000 ms and 300,000 ms and are passed to ld.f_2 together
                // with the two defaults read below.
                val cacheExpirationMs = unit.toMillis(30L)
                val minSyncIntervalMs = unit.toMillis(5L)
                val listener = t2.d_2(clockOwner.a)
                val defaultTimeoutMs = jd.a_2.b
                val defaultMaxResponseMs = jd.a_2.c
                // The same localClock instance is handed to the client, the sync state, the
                // service and the returned clock, so they all share one time source.
                val localClock = kd.a_2()
                val sharedPreferences =
                    context.getSharedPreferences("com.lyft.kronos.shared_preferences", Context.MODE_PRIVATE)
                val responseCache = kd.c_2(sharedPreferences)
                val ntpClient = ld.d_2(localClock, ld.b_2(), ld.a_2())
                val syncState = ld.e_2(responseCache, localClock)
                val ntpService = ld.f_2(
                    ntpClient,
                    localClock,
                    syncState,
                    listener,
                    ntpHosts,
                    defaultTimeoutMs,
                    minSyncIntervalMs,
                    cacheExpirationMs,
                    defaultMaxResponseMs
                )
                val clock = kd.b_2(ntpService, localClock)
                // An IllegalStateException from starting the service is reported through the t1
                // helper and swallowed, so the clock is still assigned below; any other exception
                // propagates and leaves h and m unchanged.
                try {
                    ntpService.b()
                } catch (e: IllegalStateException) {
                    t1.a_2.b_2.b(clockOwner.a, t1.a_2.c_2.ERROR, t1.a_2.d_2.MAINTAINER, c2.d_2.i, e, 48)
                }
                // Both fields are set only after the start attempt, so readers of h or m always
                // see a fully built clock.
                clockOwner.h = t2.c_2(clock)
                clockOwner.m = clock
            }
            3 -> n2_2.e(target as n2_2?, argument as Context?)
            4 -> AFj1tSDK.a(target as AFj1tSDK?, argument as SensorEvent?)
            5 -> ml_2.c(target as ml_2?, argument as LevelPlayBannerAdViewListener?)
            6 -> AudioRendererEventListener.EventDispatcher.g(
                target as AudioRendererEventListener.EventDispatcher?,
                argument as String?
            )
            else -> U0.a(target as U0?, argument as JSONObject?)
        }
    }
}
