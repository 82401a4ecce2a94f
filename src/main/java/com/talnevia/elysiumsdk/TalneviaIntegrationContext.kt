/*
 * What the host hands to IntegrationSDK.initTalneviaApi so that, once the remote config is stored,
 * the SDK can start the third-party integrations: the context they start with, the debug switches,
 * the Datadog environment, an optional AppsFlyer conversion listener factory and an optional
 * callback for the OneSignal push subscription id.
 */
package com.talnevia.elysiumsdk

import android.content.Context
import com.appsflyer.AppsFlyerConversionListener

class TalneviaIntegrationContext(
    val context: Context,
    /** Invoked once per init; null starts AppsFlyer without conversion callbacks. */
    val conversionListenerFactory: (() -> AppsFlyerConversionListener?)? = null,
    /** False skips the Firebase remote config defaults and the consent update. */
    val runFirebaseSetup: Boolean = true,
    val singularDebug: Boolean = false,
    val appsFlyerDebug: Boolean = false,
    val datadogEnv: String = "prod",
    val datadogVariant: String = "",
    val datadogSessionSampleDefault: Float = 5f,
    /** Null starts OneSignal without the subscription observer. */
    val onOneSignalSubscriptionIdReady: ((String) -> Unit)? = null,
)
