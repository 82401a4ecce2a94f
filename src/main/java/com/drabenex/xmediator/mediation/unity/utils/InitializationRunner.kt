/*
 * When invoked with a continuation, starts Unity Ads initialization using the game id and test
 * flag from UnityInitParams, then sets the SDK debug mode from the verbose flag.
 */
package com.drabenex.xmediator.mediation.unity.utils

import android.content.Context
import com.drabenex.xmediator.core.domain.core.Either
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterLoadError
import com.drabenex.xmediator.core.utils.SafeContinuation
import com.drabenex.xmediator.mediation.unity.UnityInitParams
import com.unity3d.ads.UnityAds

class InitializationRunner(
    private val context: Context,
    private val initParams: UnityInitParams,
    private val initAction: InitAction,
) : (SafeContinuation<Either<AdapterLoadError, Unit>>) -> Unit {

    override fun invoke(continuation: SafeContinuation<Either<AdapterLoadError, Unit>>) {
        val gameId = initParams.gameId
        // The listener holds the continuation and resumes it once the SDK reports either
        // completion or failure.
        val initListener = InitializationListener(continuation)
        UnityAds.initialize(context, gameId, initParams.isTest, initListener)
        UnityAds.setDebugMode(initParams.isVerbose)
    }
}
