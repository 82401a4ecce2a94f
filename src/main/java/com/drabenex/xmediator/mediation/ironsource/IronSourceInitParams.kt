/*
 * Turns the network's init config into typed parameters, returning either the params or
 * InvalidConfiguration.
 */
package com.drabenex.xmediator.mediation.ironsource

import android.content.Context

import com.drabenex.xmediator.core.domain.core.Either
import com.drabenex.xmediator.core.domain.core.error
import com.drabenex.xmediator.core.domain.core.success
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterLoadError

internal class IronSourceInitParams(
    val applicationContext: Context,
    val appKey: String,
    val verbose: Boolean,
    val mediationName: String,
) {

    companion object {

        /**
         * Values are read through toString, so verbose is true only for text equal to "true" in
         * any case. For example, "TRUE" gives true, while "yes" or a missing key gives false. The
         * mediation name falls back to "XMediator". A null config, or an app key that is null or
         * blank such as "  ", yields InvalidConfiguration.
         */
        fun fromConfig(applicationContext: Context, config: Map<String, Any?>?): Either<AdapterLoadError, IronSourceInitParams> {
            if (config != null) {
                val appKey = config["app_key"]?.toString()
                val mediationName = config["mediation_name"]?.toString() ?: "XMediator"
                val verbose = config["verbose"]?.toString()?.toBoolean() ?: false
                if (!appKey.isNullOrBlank()) {
                    return IronSourceInitParams(applicationContext, appKey, verbose, mediationName).success()
                }
            }
            return AdapterLoadError.InvalidConfiguration.error()
        }
    }
}
