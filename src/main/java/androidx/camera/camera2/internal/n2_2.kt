/*
 * Adapts several unrelated callback and factory interfaces onto one class, where each override
 * passes its arguments straight to a static helper and keeps no state of its own. The one override
 * with real logic rebuilds a float value from a bundle after checking a type marker. The companion
 * holds small helpers that concatenate strings into a builder, add a layout rule anchored on a
 * hash code, and sum integers, each working only on the arguments it is given.
 */
package androidx.camera.camera2.internal

import android.os.Bundle
import android.util.Log
import android.widget.RelativeLayout

import androidx.media3.datasource.DataSpec
import androidx.media3.datasource.cache.CacheKeyFactory

import com.adapty.errors.AdaptyError
import com.adapty.utils.ErrorCallback
import com.applovin.impl.sdk.o_2
import com.facebook.appevents.`AppEventsManager$start$1`
import com.facebook.internal.FeatureManager
import com.google.android.gms.internal.play_billing.zzby

import io.bidmachine.ads.networks.adaptiverendering.AdaptiveRenderingParams
import io.bidmachine.media3.common.FlagSet
import io.bidmachine.media3.common.util.ListenerSet
import io.bidmachine.media3.exoplayer.analytics.AnalyticsListener
import io.bidmachine.media3.exoplayer.analytics.DefaultAnalyticsCollector
import io.bidmachine.utils.lazy.LazyValue

import kotlin.jvm.functions.Function1
import kotlin.jvm.internal.Intrinsics

import bundled.BundleValue
import bundled.FloatBundleValue

class n2_2 : ListenerSet.IterationFinishedEvent<Any?>, ErrorCallback, FeatureManager.Callback, CacheKeyFactory,
    BundleValue.Creator, LazyValue<Any?> {
    override fun onCompleted(success: Boolean) {
        // The completion flag is passed on unchanged, whether it is true or false.
        `AppEventsManager$start$1`.g(success)
    }

    override fun onResult(error: AdaptyError?) {
        // A null error produces no output; only a non-null error is written to the error log, with
        // its message.
        error?.let {
            Log.e("AppsFlyerAdapty", "updateAttribution(conversionData) failed: ${it.message}")
        }
    }

    /**
     * The key comes entirely from CacheKeyFactory.a, so two DataSpecs get the same key exactly
     * when that helper says so.
     */
    override fun buildCacheKey(dataSpec: DataSpec) = CacheKeyFactory.a(dataSpec)

    override fun invoke(listener: Any?, flags: FlagSet?) {
        // A non-null listener that is not an AnalyticsListener makes the cast throw
        // ClassCastException before the helper runs.
        DefaultAnalyticsCollector.h(listener as AnalyticsListener?, flags)
    }

    /**
     * Every call goes back to AdaptiveRenderingParams.c, because this class keeps no field to
     * cache the result.
     */
    override fun get(): Any? = AdaptiveRenderingParams.c()


    // Key "0" must hold the type marker 1; key "1" holds the float value, -1 when unset.
    override fun fromBundle(bundle: Bundle): BundleValue {
        // The marker check runs before the value is read, so a bundle without the marker fails
        // here.
        checks.Checks.checkCondition(bundle.getInt(Integer.toString(0, 36), -1) == 1)
        val fraction = bundle.getFloat(Integer.toString(1, 36), -1f)
        // The value -1 is both the default for a missing key and the unset sentinel, so a stored
        // -1 also gives the empty FloatBundleValue, while 0.5 gives FloatBundleValue(0.5).
        return if (fraction == -1f) {
            FloatBundleValue()
        } else {
            FloatBundleValue(fraction)
        }
    }

    companion object {
        @JvmStatic
        fun b(base: Int, offsetA: Int, offsetB: Int): Int =
            zzby.zzw(base) + offsetA + offsetB

        @JvmStatic
        fun c(output: StringBuilder, first: String?, second: String?, third: String?): String {
            // The caller's builder is appended to, not cleared, so the returned string includes
            // any earlier contents, and a null argument is appended as the text "null".
            output.append(first)
            output.append(second)
            output.append(third)
            return output.toString()
        }

        // Null-checks the first and third arguments under the given names, then starts a builder.
        @JvmStatic
        fun d(
            source: CharSequence?,
            flag: String?,
            probe: Function1<*, *>?,
            operation: String?,
            extra: CharSequence?,
        ): StringBuilder {
            Intrinsics.checkNotNullParameter(source, flag)
            Intrinsics.checkNotNullParameter(probe, operation)
            // Only extra reaches the returned builder, and a null extra becomes the text "null".
            return StringBuilder().append(extra)
        }

        @JvmStatic
        fun e(value: String, startIndex: Int, params: RelativeLayout.LayoutParams, rule: Int) {
            // The anchor id is the hash code of the suffix, so "ab" with startIndex 1 gives
            // "b".hashCode(), which is 98; a startIndex past the end throws.
            val savedID = value.substring(startIndex).hashCode()
            params.addRule(rule, savedID)
        }

        @JvmStatic
        fun f(output: StringBuilder, value: String?, logger: o_2, key: String?) {
            // The value is appended before logging, so the logger receives the whole builder
            // contents under key.
            output.append(value)
            logger.a(key, output.toString())
        }
    }
}
