/*
 * Turns SDK and adapter-status values into display text and colours. Four SDKs get fixed combined
 * labels, and every other SDK shows its display name in upper case.
 */
package p.haeg.adnetwork

import android.content.Context

import androidx.core.content.ContextCompat

import com.mibefen.sdk.R
import com.mibefen.sdk.configuration.model.AdapterStatus
import com.mibefen.sdk.engine.AdSdk

fun AdSdk.getAdSdkLabel(): String = when (this) {
    AdSdk.VUNGLE -> "LiftoffMonetize(Vungle)"
    AdSdk.FYBER -> "DTExchange (Fyber)"
    AdSdk.FACEBOOK -> "Meta (Facebook)"
    AdSdk.MYTARGET -> "VK Ad (MyTarget)"
    else -> displayName.uppercase()
}


/**
 * The when has no else branch, so a new AdapterStatus value must be mapped here and in
 * getStatusColor before the code compiles.
 */
fun AdapterStatus.getStatusText(context: Context): String = when (this) {
    AdapterStatus.COMPLETE -> context.getString(R.string.ah_complete)
    AdapterStatus.VERSION_MISMATCH -> context.getString(R.string.ah_version_mismatch)
}

fun AdapterStatus.getStatusColor(context: Context): Int = when (this) {
    AdapterStatus.COMPLETE -> ContextCompat.getColor(context, R.color.ah_success_green)
    AdapterStatus.VERSION_MISMATCH -> ContextCompat.getColor(context, R.color.ah_error_red)
}
