/*
 * Sets out what a consent management provider must offer: its name and version, gathering consent,
 * refreshing consent info, checking whether ads may be requested, showing and checking the privacy
 * options form, and resetting. Activities are passed through weak references so a provider does
 * not keep them alive.
 */
package com.drabenex.xmediator.core.domain.cmp

import android.app.Activity
import android.app.Application
import android.content.Context
import com.drabenex.xmediator.core.domain.core.Either
import kotlinx.coroutines.Deferred
import java.lang.ref.WeakReference

interface CMPProvider {

    val CMPName: String
    val CMPVersion: String

    /**
     * Suspends until gathering ends and reports a failure as a CMPError rather than by throwing.
     */
    suspend fun gatherConsentIfRequired(
        activityWeakReference: WeakReference<Activity>,
        application: Application,
    ): Either<CMPError, Unit>

    /**
     * Returns a Deferred, so the caller must await it to learn whether the update worked.
     */
    fun requestConsentInfoUpdate(
        activityWeakReference: WeakReference<Activity>,
        application: Application,
        params: CMPParams,
    ): Deferred<Either<CMPError, Unit>>

    /**
     * Answers without suspending, so the check can run on the calling thread.
     */
    fun canRequestAds(activityWeakReference: WeakReference<Activity>, application: Application): Boolean

    suspend fun showPrivacyOptionsForm(
        activityWeakReference: WeakReference<Activity>,
        application: Application,

        ): Either<CMPError, Unit>

    fun isPrivacyFormAvailable(
        context: Context,
    ): Boolean

    fun reset(context: Context)
}
