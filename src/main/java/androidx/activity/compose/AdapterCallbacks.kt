/*
 * Result of the Adapty integration identifier call made for AppsFlyer: a failure is logged.
 */
package androidx.activity.compose

import android.util.Log
import com.adapty.errors.AdaptyError
import com.adapty.utils.ErrorCallback

class AdapterCallbacks : ErrorCallback {
    /**
     * Only a non-null error is logged, together with its message.
     */
    override fun onResult(error: AdaptyError?) {
        if (error != null) {
            Log.e("AppsFlyerAdapty", "setIntegrationIdentifier failed: ${error.message}")
        }
    }
}
