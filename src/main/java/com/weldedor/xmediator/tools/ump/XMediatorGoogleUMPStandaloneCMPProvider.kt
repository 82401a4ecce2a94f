/*
 * Implements CMPProvider on top of Google's User Messaging Platform. The status queries
 * (canRequestAds, isPrivacyFormAvailable, reset) fetch the ConsentInformation singleton from the
 * given context on each call and keep no state here. requestConsentInfoUpdate refreshes that
 * status from UMP and reports back through a Deferred that UMP's callbacks complete.
 * gatherConsentIfRequired and showPrivacyOptionsForm suspend on the main thread until callback
 * helpers, which receive this provider, finish. Every entry point that needs an Activity fails
 * with ShowPrivacyFormFailed when the weak reference has been cleared.
 */
package com.weldedor.xmediator.tools.ump

import android.app.Activity
import android.app.Application
import android.content.Context
import app.consent2.ShowPrivacyOptionsFormCallback
import com.drabenex.xmediator.core.api.entities.CMPDebugGeography
import com.drabenex.xmediator.core.domain.cmp.CMPError
import com.drabenex.xmediator.core.domain.cmp.CMPParams
import com.drabenex.xmediator.core.domain.cmp.CMPProvider
import com.drabenex.xmediator.core.domain.core.Either
import com.drabenex.xmediator.core.domain.core.error
import com.drabenex.xmediator.core.domain.core.success
import com.drabenex.xmediator.core.utils.logging.Category
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger
import com.drabenex.xmediator.core.utils.wrapCallback
import com.drabenex.xmediator.mediation.google_ads.internal.MediationLambda
import com.google.android.ump.ConsentDebugSettings
import com.google.android.ump.ConsentInformation
import com.google.android.ump.ConsentRequestParameters
import com.google.android.ump.FormError
import com.google.android.ump.UserMessagingPlatform
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.lang.ref.WeakReference
import unnamed.NetworkUmp

class XMediatorGoogleUMPStandaloneCMPProvider : CMPProvider {

    override val CMPName: String = "UMP"

    override val CMPVersion: String = "3.2.0"

    override fun canRequestAds(activityWeakReference: WeakReference<Activity>, application: Application): Boolean =
        UserMessagingPlatform.getConsentInformation(application).canRequestAds()

    /**
     * True only for REQUIRED; NOT_REQUIRED and UNKNOWN (for example, before any consent info
     * update) both give false.
     */
    override fun isPrivacyFormAvailable(context: Context): Boolean =
        UserMessagingPlatform.getConsentInformation(context).privacyOptionsRequirementStatus == ConsentInformation.PrivacyOptionsRequirementStatus.REQUIRED

    override fun reset(context: Context) {
        UserMessagingPlatform.getConsentInformation(context).reset()
    }

    override fun requestConsentInfoUpdate(
        activityWeakReference: WeakReference<Activity>,
        application: Application,
        params: CMPParams,
    ): Deferred<Either<CMPError, Unit>> {
        // This is returned immediately and completed later by exactly one of the UMP callbacks, or
        // completed at once when the activity is gone.
        val completableResult = CompletableDeferred<Either<CMPError, Unit>>()
        val activity = activityWeakReference.get() ?: run {
            completableResult.complete(
                error(
                    CMPError.ShowPrivacyFormFailed(
                        999,
                        "Activity not found."
                    )
                )
            )
            return completableResult
        }
        val consentInformation: ConsentInformation = UserMessagingPlatform.getConsentInformation(application)
        // Debug settings exist only when a debug geography is supplied; otherwise null is passed
        // on and no debug override applies. NotEEA and Other both map to DEBUG_GEOGRAPHY_OTHER.
        val debugSettings: ConsentDebugSettings? = params.cmpDebugSettings?.cmpDebugGeography?.let {
            val geography = when (it) {
                CMPDebugGeography.EEA -> ConsentDebugSettings.DebugGeography.DEBUG_GEOGRAPHY_EEA
                CMPDebugGeography.NotEEA -> ConsentDebugSettings.DebugGeography.DEBUG_GEOGRAPHY_OTHER
                CMPDebugGeography.RegulatedUSState -> ConsentDebugSettings.DebugGeography.DEBUG_GEOGRAPHY_REGULATED_US_STATE
                CMPDebugGeography.Other -> ConsentDebugSettings.DebugGeography.DEBUG_GEOGRAPHY_OTHER
                else -> ConsentDebugSettings.DebugGeography.DEBUG_GEOGRAPHY_DISABLED
            }
            with(ConsentDebugSettings.Builder(application)) {
                setDebugGeography(geography)
                // Forces debug behaviour whether or not the device is registered as a test device,
                // so the geography override takes effect.
                setForceTesting(true)
                build()
            }
        }
        // isChildDirected is forwarded as the under-age-of-consent tag for this update request.
        val requestConsentInfoUpdateParams: ConsentRequestParameters = ConsentRequestParameters.Builder()
            .setTagForUnderAgeOfConsent(params.isChildDirected)
            .setConsentDebugSettings(debugSettings)
            .build()

        // The first lambda reports success; the second passes the FormError that UMP supplies on
        // failure through toPrivacyFormResult.
        consentInformation.requestConsentInfoUpdate(
            activity,
            requestConsentInfoUpdateParams,
            { completableResult.complete(success(Unit)) },
            { formError -> completableResult.complete(toPrivacyFormResult(formError)) }
        )
        return completableResult
    }

    override suspend fun gatherConsentIfRequired(
        activityWeakReference: WeakReference<Activity>,
        application: Application,
    ): Either<out CMPError, Unit> {
        // This is the same cleared-activity failure as in the other entry points, returned before
        // any switch to the main thread.
        val activity = activityWeakReference.get() ?: return error(
            CMPError.ShowPrivacyFormFailed(
                999,
                "Activity not found."
            )
        )

        // UMP forms are UI, so the callback wrapper runs on Dispatchers.Main; its result is what
        // the caller receives.
        return withContext(Dispatchers.Main) {
            wrapCallback(coroutineContext, MediationLambda(1, activity, this@XMediatorGoogleUMPStandaloneCMPProvider))
        }
    }

    override suspend fun showPrivacyOptionsForm(
        activityWeakReference: WeakReference<Activity>,
        application: Application,
    ): Either<out CMPError, Unit> {
        val activity = activityWeakReference.get() ?: return error(
            CMPError.ShowPrivacyFormFailed(
                999,
                "Activity not found."
            )
        )

        XMediatorLogger.debug(Category(NetworkUmp.TAG)) { "showPrivacyOptionsForm" }
        return withContext(Dispatchers.Main) {
            wrapCallback(coroutineContext, ShowPrivacyOptionsFormCallback(activity, this@XMediatorGoogleUMPStandaloneCMPProvider))
        }
    }

    /**
     * Null means no error and maps to success; otherwise the UMP error code and message are
     * carried into ShowPrivacyFormFailed.
     */
    fun toPrivacyFormResult(formError: FormError?): Either<CMPError, Unit> {
        return if (formError != null) {
            error(CMPError.ShowPrivacyFormFailed(formError.errorCode, formError.message))
        } else {
            success(Unit)
        }
    }
}
