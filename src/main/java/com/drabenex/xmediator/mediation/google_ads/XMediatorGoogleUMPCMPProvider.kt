/*
 * Connects the mediation core's consent-management interface to Google's User Messaging Platform.
 * The consent-state queries (whether ads can be requested, whether privacy options are required,
 * and reset) read the UMP ConsentInformation object for the given context.
 * requestConsentInfoUpdate hands back a Deferred at once, which UMP's success listener or
 * ConsentUpdateFailureListener later completes. The two form methods take a strong reference to
 * the activity from the weak reference and move to the main dispatcher. There they pass a loader
 * or dismiss handler, built with this provider, to wrapCallback, and formResultToEither turns a
 * UMP FormError or null into the core's Either.
 */
package com.drabenex.xmediator.mediation.google_ads

import android.app.Activity
import android.app.Application
import android.content.Context
import com.drabenex.xmediator.core.api.entities.CMPDebugGeography
import com.drabenex.xmediator.core.domain.cmp.CMPError
import com.drabenex.xmediator.core.domain.cmp.CMPParams
import com.drabenex.xmediator.core.domain.cmp.CMPProvider
import com.drabenex.xmediator.core.domain.core.Either
import com.drabenex.xmediator.core.domain.core.error
import com.drabenex.xmediator.core.domain.core.success
import com.drabenex.xmediator.core.utils.wrapCallback
import com.google.android.ump.ConsentDebugSettings
import com.google.android.ump.ConsentInformation
import com.google.android.ump.ConsentRequestParameters
import com.google.android.ump.FormError
import com.google.android.ump.UserMessagingPlatform
import java.lang.ref.WeakReference
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.invoke

internal class XMediatorGoogleUMPCMPProvider : CMPProvider {

    /**
     * Reads UMP's stored consent state for the application; the activity reference is not used.
     */
    override fun canRequestAds(activityWeakReference: WeakReference<Activity>, application: Application): Boolean =
        UserMessagingPlatform.getConsentInformation(application).canRequestAds()

    override suspend fun gatherConsentIfRequired(
        activityWeakReference: WeakReference<Activity>,
        application: Application
    ): Either<CMPError, Unit> {
        // Holding the activity in a local keeps it alive for the rest of the call; a cleared
        // reference returns an error with defaultCode without touching UMP.
        val activity = activityWeakReference.get()
        if (activity == null) {
            return error(CMPError.ShowPrivacyFormFailed(defaultCode, "Activity not found."))
        }

        // The form work runs on the main dispatcher, and whatever wrapCallback produces from the
        // loader becomes this method's result.
        return Dispatchers.Main.invoke {
            wrapCallback(coroutineContext, GoogleConsentFormLoader(activity, this@XMediatorGoogleUMPCMPProvider))
        }
    }

    override val CMPName: String = "UMP"

    override val CMPVersion: String = "24.7.0.3"

    override fun isPrivacyFormAvailable(context: Context): Boolean =
        UserMessagingPlatform.getConsentInformation(context).privacyOptionsRequirementStatus == ConsentInformation.PrivacyOptionsRequirementStatus.REQUIRED

    override fun requestConsentInfoUpdate(
        activityWeakReference: WeakReference<Activity>,
        application: Application,
        params: CMPParams
    ): Deferred<Either<CMPError, Unit>> {
        // Callers await this deferred; the listeners passed to UMP below complete it, or the
        // missing-activity path completes it early.
        val consentDeferred = CompletableDeferred<Either<CMPError, Unit>>()
        val activity = activityWeakReference.get()
        if (activity == null) {
            val error = CMPError.ShowPrivacyFormFailed(defaultCode, "Activity not found.")
            consentDeferred.complete(error(error))
            return consentDeferred
        }

        val info = UserMessagingPlatform.getConsentInformation(application)
        // The core's isChildDirected flag becomes UMP's under-age-of-consent tag.
        val requestConsentInfoParameters =
            ConsentRequestParameters.Builder().setTagForUnderAgeOfConsent(params.isChildDirected)

        // Null unless a debug geography was configured.
        val consentDebugSettings: ConsentDebugSettings? = getConsentDebugSettings(application, params)

        // The success listener completes with success(Unit), and the failure listener turns UMP's
        // FormError into an error result.
        info.requestConsentInfoUpdate(
            activity,
            requestConsentInfoParameters.setConsentDebugSettings(consentDebugSettings).build(),
            ConsentInformation.OnConsentInfoUpdateSuccessListener { consentDeferred.complete(success(Unit)) },
            ConsentUpdateFailureListener(consentDeferred)
        )

        return consentDeferred
    }

    private fun getConsentDebugSettings(
        application: Application,
        params: CMPParams
    ): ConsentDebugSettings? {
        val cmpDebugSettings = params.cmpDebugSettings
        val cmpDebugGeography = cmpDebugSettings?.cmpDebugGeography

        // Settings are built only when both the debug settings and their geography exist; debug
        // settings with a null geography give null.
        return if (cmpDebugSettings != null && cmpDebugGeography != null) {
            ConsentDebugSettings.Builder(application)
                .setDebugGeography(getDebugGeography(cmpDebugGeography))
                .setForceTesting(true)
                .build()
        } else {
            null
        }
    }

    /**
     * Maps the core's geography enum to UMP's integer constants; any value not listed falls back
     * to DEBUG_GEOGRAPHY_DISABLED.
     */
    private fun getDebugGeography(cmpDebugGeography: CMPDebugGeography): Int =
        when (cmpDebugGeography) {
            CMPDebugGeography.EEA -> ConsentDebugSettings.DebugGeography.DEBUG_GEOGRAPHY_EEA
            // Not-EEA is reported to UMP as the "other" geography
            CMPDebugGeography.NotEEA -> ConsentDebugSettings.DebugGeography.DEBUG_GEOGRAPHY_OTHER
            CMPDebugGeography.RegulatedUSState -> ConsentDebugSettings.DebugGeography.DEBUG_GEOGRAPHY_REGULATED_US_STATE
            CMPDebugGeography.Other -> ConsentDebugSettings.DebugGeography.DEBUG_GEOGRAPHY_OTHER
            else -> ConsentDebugSettings.DebugGeography.DEBUG_GEOGRAPHY_DISABLED
        }

    /**
     * Clears the consent information UMP has stored for this context.
     */
    override fun reset(context: Context) {
        UserMessagingPlatform.getConsentInformation(context).reset()
    }

    override suspend fun showPrivacyOptionsForm(
        activityWeakReference: WeakReference<Activity>,
        application: Application
    ): Either<CMPError, Unit> {
        // Same missing-activity check as gatherConsentIfRequired, with the same defaultCode error.
        val activity = activityWeakReference.get()
        if (activity == null) {
            return error(CMPError.ShowPrivacyFormFailed(defaultCode, "Activity not found."))
        }

        return Dispatchers.Main.invoke {
            // UMP calls the handler once the privacy options form is dismissed, and the handler
            // receives the continuation together with this provider.
            wrapCallback(coroutineContext) { continuation ->
                val formHandler = GoogleConsentFormDismissListener(continuation, this@XMediatorGoogleUMPCMPProvider)
                UserMessagingPlatform.showPrivacyOptionsForm(activity, formHandler)
            }
        }
    }

    /**
     * A null FormError means the form ended without error and gives success; otherwise UMP's code
     * and message are carried into ShowPrivacyFormFailed.
     */
    fun formResultToEither(formError: FormError?): Either<CMPError, Unit> {
        return if (formError != null) {
            error(CMPError.ShowPrivacyFormFailed(formError.errorCode, formError.message))
        } else {
            success(Unit)
        }
    }

    private companion object {
        /**
         * Error code used when no activity is available, since there is no UMP FormError to supply
         * one.
         */
        const val defaultCode = 999
    }
}
