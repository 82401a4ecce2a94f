/*
 * Result of the Adapty attribution update made with AppsFlyer's conversion data: a failure is
 * logged.
 */
package androidx.camera.camera2.internal

import android.util.Log
import com.adapty.errors.AdaptyError
import com.adapty.utils.ErrorCallback

class n2_2 : ErrorCallback {
    override fun onResult(error: AdaptyError?) {
        // A null error produces no output; only a non-null error is written to the error log, with
        // its message.
        error?.let {
            Log.e("AppsFlyerAdapty", "updateAttribution(conversionData) failed: ${it.message}")
        }
    }
}
