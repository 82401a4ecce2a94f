/*
 * Starts the LevelPlay SDK as a callback that receives the continuation for the init result. It
 * may first block a chosen set of adapter classes. It then builds the init request from the app
 * key and user id and passes the continuation and app key to InitializeSdkListener.
 */
package com.drabenex.xmediator.mediation.levelplay

import android.app.Activity
import android.content.Context
import com.drabenex.xmediator.core.domain.core.Either
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterLoadError
import com.drabenex.xmediator.core.utils.SafeContinuation
import com.drabenex.xmediator.core.utils.logging.Category
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger
import com.drabenex.xmediator.mediation.levelplay.utils.AdapterDisabler
import com.unity3d.mediation.LevelPlay
import com.unity3d.mediation.LevelPlayInitRequest
import java.lang.ref.WeakReference

internal class LevelPlayInitAction(
    private val initParams: LevelPlayInitParams,
    private val activityRef: WeakReference<Activity>,
    private val appContext: Context
) : (SafeContinuation<Either<AdapterLoadError, Unit>>) -> Unit {
    override fun invoke(continuation: SafeContinuation<Either<AdapterLoadError, Unit>>) {
        if (initParams.shouldDisableAdapters) {
            disableInitAdapters(initParams)
        }
        // Prefers the activity while it is still alive and falls back to the application context
        // once the activity has been collected.
        val context = activityRef.get() ?: appContext
        val appKey = initParams.appKey
        val initRequestBuilder = LevelPlayInitRequest.Builder(appKey)
        initParams.userId?.let {
            // The same id goes to the SDK as the dynamic user id and onto the init request;
            // without an id, neither is set.
            LevelPlay.setDynamicUserId(it)
            initRequestBuilder.withUserId(it)
        }
        LevelPlay.init(
            context,
            initRequestBuilder.build(),
            InitializeSdkListener(continuation, appKey)
        )
    }

    private fun LevelPlayInitAction.disableInitAdapters(
        initParams: LevelPlayInitParams
    ) {
        val adaptersDisabled = initParams.adaptersDisabled ?: return
        XMediatorLogger.debug(Category.levelPlay) { "Disabling legacy adapters by user request: ${initParams.adaptersDisabled}" }
        // Requested names are mapped through deactivatableAdapters, so unknown names are dropped
        // and duplicates collapse in first-seen order. The set is stored in disabledAdapters
        // before any class is blocked.
        val adaptersToDisable = adaptersDisabled
            .mapNotNullTo(LinkedHashSet()) {
                AdapterDisabler.deactivatableAdapters[it]
            }.toSet()
        AdapterDisabler.disabledAdapters = adaptersToDisable
        adaptersToDisable.forEach { className ->
            try {
                // Each block call runs in its own try, so one failing class is logged and the rest
                // are still blocked.
                AdapterDisabler.blockAdapterClass(className)
            } catch (error: Exception) {
                XMediatorLogger.error(Category.levelPlay) { "submitInitializationCall/${className} failed: $error" }
            }
        }
    }
}
