/*
 * Starts AppLovin SDK initialization with the stored configuration when invoked, handing params
 * and the continuation to SdkInitListener for the result.
 */
package com.drabenex.xmediator.mediation.applovin.internal

import com.applovin.sdk.AppLovinSdk
import com.applovin.sdk.AppLovinSdkInitializationConfiguration
import com.drabenex.xmediator.core.utils.SafeContinuation
import com.drabenex.xmediator.mediation.applovin.AppLovinInitParams

internal class AppLovinInitLambda(
    private val sdk: AppLovinSdk,
    private val configuration: AppLovinSdkInitializationConfiguration,
    private val params: AppLovinInitParams
) : (Any?) -> Unit {
    /**
     * The argument must be a SafeContinuation, or the cast throws ClassCastException.
     */
    override operator fun invoke(value: Any?) = (value as SafeContinuation).let { continuation ->
        sdk.initialize(configuration, SdkInitListener(params, continuation))
    }
}
