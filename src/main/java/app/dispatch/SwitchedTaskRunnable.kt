/*
 * Runs with two bound values, target and extra, whose roles depend on kind. Kind 1 runs a Callable
 * and settles a resolvable future with its value or its exception. Kind 4 and beyond update a
 * dispatcher under a lock and then post a delayed task on it. The remaining kinds are single
 * static calls taking both values.
 */
package app.dispatch

import androidx.concurrent.futures.AbstractResolvableFuture
import ca.`l$a`
import com.applovin.impl.sdk.nativeAd.AppLovinNativeAdImpl
import com.applovin.impl.sdk.nativeAd.b_2
import com.google.android.gms.ads.admanager.AdManagerInterstitialAd
import com.ironsource.environment.thread.IronSourceThreadManager
import p.haeg.adnetwork.rd_2
import java.util.concurrent.Callable
import java.util.concurrent.CountDownLatch

/**
 * See [SwitchedFunction0] — `Runnable` variant carrying a second bound value, [extra].
 */
class SwitchedTaskRunnable(@JvmField val kind: Int, @JvmField val target: Any?, @JvmField val extra: Any?) :
    Runnable {
    override fun run() {
        when (kind) {
            0 -> rd_2.g(target as rd_2, extra as AdManagerInterstitialAd)
            1 -> {
                val callable = target as Callable<*>
                @Suppress("UNCHECKED_CAST")
                val future = (extra as `l$a`).`this$0` as AbstractResolvableFuture<Any?>
                // Completes the future with the callable's result or its failure
                try {
                    // Any Exception from call() becomes the future's failure instead of escaping
                    // run(); throwables that are not Exceptions still propagate.
                    future.set(callable.call())
                } catch (e: Exception) {
                    future.setException(e)
                }
            }
            2 -> b_2.e(target as b_2, extra as AppLovinNativeAdImpl)
            3 -> IronSourceThreadManager.b(target as Runnable, extra as CountDownLatch)
            else -> {
                val dispatcher = target as n3.b_2
                val event = extra as k3.k
                // The update holds dispatcher.f's monitor, so other code locking that object can't
                // interleave with it; the delayed post runs only after the lock is released, on
                // every run of this branch.
                synchronized(dispatcher.f) { dispatcher.f.a(event, dispatcher.b) }
                dispatcher.c.postDelayed(dispatcher.g_3, n3.b_2.i_3)
            }
        }
    }
}
