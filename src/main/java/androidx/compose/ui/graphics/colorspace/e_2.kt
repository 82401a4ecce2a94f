/*
 * Result of the app's Adapty identify call at start: a failure is logged.
 */
package androidx.compose.ui.graphics.colorspace

import android.util.Log
import com.adapty.errors.AdaptyError
import com.adapty.utils.ErrorCallback

class e_2(@JvmField val b: Any, @JvmField val a: Int) : ErrorCallback {
    override fun onResult(error: AdaptyError?) {
        if (error != null) {
            Log.e("Adapty", "identify failed: ${error.message}")
        }
    }
}
