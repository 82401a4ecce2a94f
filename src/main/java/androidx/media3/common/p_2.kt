/*
 * Result of the splash screen's profile request: the premium flag follows the profile's "premium"
 * access level. A failed request leaves the flag as it is.
 */
package androidx.media3.common

import android.content.Context
import android.util.Log
import app.util.setPremium
import com.adapty.models.AdaptyProfile
import com.adapty.utils.AdaptyResult
import com.adapty.utils.ResultCallback

class p_2(@JvmField val b: Any, @JvmField val a: Int) : ResultCallback<AdaptyResult<AdaptyProfile>> {
    override fun onResult(result: AdaptyResult<AdaptyProfile>) {
        val context = b as Context
        when (result) {
            is AdaptyResult.Success -> {
                val premium = result.value.accessLevels["premium"]?.isActive == true
                context.setPremium(premium)
            }
            is AdaptyResult.Error -> Log.w("Adapty", "getProfile failed: ${result.error.message}")
        }
    }
}
