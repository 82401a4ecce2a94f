/*
 * Result of the Adapty attribution update made with AppsFlyer's conversion data: a failure is
 * logged. The companion holds small helpers that concatenate strings into a builder and add a
 * layout rule anchored on a hash code, each working only on the arguments it is given.
 */
package androidx.camera.camera2.internal

import android.util.Log
import android.widget.RelativeLayout

import com.adapty.errors.AdaptyError
import com.adapty.utils.ErrorCallback

import kotlin.jvm.functions.Function1
import kotlin.jvm.internal.Intrinsics

class n2_2 : ErrorCallback {
    override fun onResult(error: AdaptyError?) {
        // A null error produces no output; only a non-null error is written to the error log, with
        // its message.
        error?.let {
            Log.e("AppsFlyerAdapty", "updateAttribution(conversionData) failed: ${it.message}")
        }
    }

    companion object {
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
    }
}
