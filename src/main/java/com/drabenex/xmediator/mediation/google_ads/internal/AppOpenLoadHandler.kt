/*
 * Receives the outcome of building an ad request. On success it loads an app open ad through the
 * Google SDK for the adapter's ad unit. On error it reports the load failure without loading.
 */
package com.drabenex.xmediator.mediation.google_ads.internal

import com.drabenex.xmediator.core.domain.core.Either
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterLoadError
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.appopen.AppOpenAd

internal class AppOpenLoadHandler (
    private val loadParams: GoogleAppOpenAdapter
) : (Either<AdapterLoadError, AdRequest>) -> Unit {
    override fun invoke(result: Either<AdapterLoadError, AdRequest>) {
        when (result) {
            is Either.Success -> {
                // Uses the activity context when it is requested and still referenced, otherwise
                // the application.
                val context = resolveContext(
                    loadParams = loadParams.loadParams,
                    activityWeakReference = loadParams.activityWeakReference,
                    applicationContext = loadParams.applicationContext
                )
                AppOpenAd.load(
                    context,
                    loadParams.loadParams.adUnitId,
                    result.value,
                    AppOpenLoadCallback(loadParams)
                )
            }

            is Either.Error -> loadParams.notifyFailedToLoad(result.error, loadParams.logger)
        }
    }
}
