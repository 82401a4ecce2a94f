/*
 * Puts several unrelated callback interfaces on one stateless object, and each override forwards
 * to a library call or logs. Static helpers build a Compose scope canceller, text-detector options
 * and string builders, and each returns its value without keeping it. fromBundle rebuilds a track
 * override from a bundle keyed by index strings.
 */
package androidx.activity.compose

import android.os.Bundle
import android.util.Log
import androidx.compose.runtime.Composer
import androidx.compose.runtime.CompositionScopedCoroutineScopeCanceller
import com.adapty.errors.AdaptyError
import com.adapty.utils.ErrorCallback
import com.facebook.appevents.`AppEventsManager$start$1`
import com.facebook.internal.FeatureManager
import com.google.android.gms.internal.mlkit_vision_text_common.zzct
import com.mbridge.msdk.foundation.same.report.l
import detection.DetectorOptions
import en.CoroutineScope
import evaluation.EvaluationRules
import io.bidmachine.ads.networks.adaptiverendering.AdaptiveRenderingParams
import io.bidmachine.utils.lazy.LazyValue
import kotlin.jvm.internal.Intrinsics
import playercore.BundleConvertible
import playerutil.Preconditions
import trackselection.SelectionParameters

class AdapterCallbacks : FeatureManager.Callback, BundleConvertible.Creator, LazyValue, EvaluationRules.Condition,
    ErrorCallback {
    override fun fromBundle(bundle: Bundle): BundleConvertible {
        // The keys are the indexes 0, 1 and 2 written in base 36, which for single digits are
        // simply "0", "1" and "2".
        val tag0 = 0.toString(Character.MAX_RADIX)
        val type = bundle.getInt(tag0, -1)
        val tag1 = 1.toString(Character.MAX_RADIX)
        val tracks = bundle.getIntArray(tag1)
        val tag2 = 2.toString(Character.MAX_RADIX)
        val groupIndex = bundle.getInt(tag2, -1)
        // A missing type or group index falls back to -1 and makes this condition false. A missing
        // track array instead fails at the !! below.
        Preconditions.checkArgument(type >= 0 && groupIndex >= 0)
        return SelectionParameters.TrackOverride(type, tracks!!, groupIndex)
    }

    /**
     * Returns false for any five values.
     */
    override fun evaluate(first: Int, second: Int, third: Int, fourth: Int, fifth: Int): Boolean {
        return false
    }

    override fun onCompleted(result: Boolean) {
        `AppEventsManager$start$1`.k(result)
    }

    /**
     * Only a non-null error is logged, together with its message.
     */
    override fun onResult(error: AdaptyError?) {
        if (error != null) {
            Log.e("AppsFlyerAdapty", "setIntegrationIdentifier failed: ${error.message}")
        }
    }

    override fun get(): Any {
        return AdaptiveRenderingParams.e()
    }

    companion object {
        @JvmStatic
        fun rememberScopeCanceller(
            content: CoroutineScope,
            composer: Composer,
        ): CompositionScopedCoroutineScopeCanceller {

            // The new canceller goes into the composer's remembered-value slot before it is
            // returned, so the caller receives the same instance that was stored.
            return CompositionScopedCoroutineScopeCanceller(content).also {
                composer.updateRememberedValue(it)
            }
        }

        @JvmStatic
        fun buildConfig(
            flags: Int,
            configBlock: DetectorOptions.Builder,
        ): DetectorOptions {
            // The flags go into a fresh zzct, and its zzb result becomes the options of the
            // builder that was passed in. That same builder is then built.
            val detectorOptions = zzct()
            detectorOptions.zza(flags)
            configBlock.setOptions(detectorOptions.zzb())
            return configBlock.build()
        }

        // Checks both values for null by the given parameter names, then starts a builder with the last value
        @JvmStatic
        fun joinCharSequences(
            startText: CharSequence?,
            startName: String,
            separator: CharSequence?,
            separatorName: String,
            endTitle: CharSequence?,
        ): StringBuilder {
            Intrinsics.checkNotNullParameter(startText, startName)
            Intrinsics.checkNotNullParameter(separator, separatorName)
            return StringBuilder()
                .append(endTitle)
        }

        @JvmStatic
        fun buildReportParams(id: String): l {
            return l.b_2(id).a()
        }
    }
}
