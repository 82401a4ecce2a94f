/*
 * Result of the Adapty integration identifier call made for AppsFlyer: a failure is logged. A
 * five-value condition that is always false and a static helper that starts a string builder
 * stay beside it.
 */
package androidx.activity.compose

import android.util.Log
import com.adapty.errors.AdaptyError
import com.adapty.utils.ErrorCallback
import kotlin.jvm.internal.Intrinsics

class AdapterCallbacks : ErrorCallback {
    /**
     * Returns false for any five values.
     */
    fun evaluate(first: Int, second: Int, third: Int, fourth: Int, fifth: Int): Boolean {
        return false
    }

    /**
     * Only a non-null error is logged, together with its message.
     */
    override fun onResult(error: AdaptyError?) {
        if (error != null) {
            Log.e("AppsFlyerAdapty", "setIntegrationIdentifier failed: ${error.message}")
        }
    }

    companion object {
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
    }
}
