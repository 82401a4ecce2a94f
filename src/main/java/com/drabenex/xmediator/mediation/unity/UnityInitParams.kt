/*
 * Holds the Unity Ads start-up settings and builds them from a loosely typed map. Each flag is
 * turned into a string and read with toBoolean, so a Boolean true and the text "TRUE" both give
 * true, while "yes" or a missing key gives false.
 */
package com.drabenex.xmediator.mediation.unity

import com.drabenex.xmediator.core.domain.core.Either
import com.drabenex.xmediator.core.domain.core.error
import com.drabenex.xmediator.core.domain.core.success
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterLoadError

data class UnityInitParams(
    val gameId: String,
    val isTest: Boolean,
    val isVerbose: Boolean,
    val unityFullscreenUniqueRequestIdEnabled: Boolean,
) {
    companion object {
        /**
         * The result is an error with InvalidConfiguration in two cases: when the map is null, and
         * when game_id is missing or is only whitespace.
         */
        fun fromMap(params: Map<String, Any?>?): Either<AdapterLoadError, UnityInitParams> {
            if (params != null) {
                // Any non-null value is accepted and turned into a string, so a numeric id such as
                // 12345 becomes "12345".
                val gameId = params["game_id"]?.toString()
                val isTest = params["test"]?.toString()?.toBoolean() ?: false
                val isVerbose = params["verbose"]?.toString()?.toBoolean() ?: false
                val fullscreenUniqueRequestId =
                    params["adapter_unity_fullscreen_unique_request_id"]?.toString()?.toBoolean() ?: false

                if (!gameId.isNullOrBlank()) return success(
                    UnityInitParams(
                        gameId,
                        isTest,
                        isVerbose,
                        fullscreenUniqueRequestId
                    )
                )
            }
            return error(AdapterLoadError.InvalidConfiguration)
        }
    }
}
