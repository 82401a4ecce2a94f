/*
 * Opens one of AppLovin's on-device debugging screens from a Context. Each function fetches the
 * SDK instance for that context. When no instance comes back, it logs a warning under the MAX
 * category and opens nothing.
 */
package com.drabenex.xmediator.mediation.applovin.max

import android.content.Context
import com.applovin.sdk.AppLovinSdk
import com.drabenex.xmediator.core.utils.logging.Category
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger
import com.drabenex.xmediator.mediation.applovin.internal.maxTag

fun openCreativeDebugger(context: Context) {
    val sdk = AppLovinSdk.getInstance(context)
    if (sdk != null) {
        // The creative debugger setting is switched on before the screen is shown. The mediation
        // debugger below shows its screen without changing any setting.
        sdk.settings.setCreativeDebuggerEnabled(true)
        sdk.showCreativeDebugger()
    } else {
        XMediatorLogger.warning(Category.maxTag) {
            "Could not open MAX Mediation Debugger. You need to load an ad to ensure MAX's SDK is initialized."
        }
    }
}

fun openMediationDebugger(context: Context) {
    val sdk = AppLovinSdk.getInstance(context)
    if (sdk != null) {
        sdk.showMediationDebugger()
    } else {
        XMediatorLogger.warning(Category.maxTag) {
            "Could not open MAX Mediation Debugger. You need to load an ad to ensure MAX's SDK is initialized."
        }
    }
}
