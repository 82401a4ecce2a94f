/*
 * Assembles a Google AdRequest from load parameters and delivers it through a callback, sometimes
 * after fetching an ad string over HTTP. The request agent, the AdMob network extras with an
 * optional placement request id, and custom targeting are applied first. After that, a configured
 * URL starts an asynchronous fetch whose body becomes the ad string; without a URL, any inline ad
 * string is used. The builder is a field, so repeated load calls add to the same builder.
 */
package com.drabenex.xmediator.mediation.google_ads.internal

import android.app.Activity
import android.os.Bundle

import com.drabenex.xmediator.core.api.entities.HttpError
import com.drabenex.xmediator.core.domain.core.Either
import com.drabenex.xmediator.core.domain.core.error
import com.drabenex.xmediator.core.domain.core.success
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterLoadError
import com.drabenex.xmediator.core.utils.logging.Category
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger
import com.google.ads.mediation.admob.AdMobAdapter
import com.google.android.gms.ads.AdRequest

import java.lang.ref.WeakReference

/**
 * Builds AdRequest with optional ad string (generic URL) and custom targeting.
 */
internal class AdRequestLoader(
    private val adStringService: AdStringService,
    private val loadParams: AdLoadParams,
    private val activityReference: WeakReference<Activity>,
) {

    /**
     * The builder is shared by load and the ad string callback, which sets the ad string after the
     * fetch returns.
     */
    internal val adRequestBuilder = AdRequest.Builder()

    /**
     * On the URL path, onResult runs from the network callback, after load has returned.
     */
    fun load(onResult: (Either<AdapterLoadError, AdRequest>) -> Unit) {
        adRequestBuilder.setRequestAgent(loadParams.requestAgent)
        val extras = Bundle()
        handleExtras(extras, loadParams.extras )
        // The id goes into the same bundle, so it travels with the AdMob network extras.
        loadParams.placementReqId?.let {
            setPlacementReqId(extras, it)
        }
        adRequestBuilder.addNetworkExtrasBundle(AdMobAdapter::class.java, extras)

        plusAssign(loadParams.adRequestParams, adRequestBuilder)

        val url = loadParams.url
        if (url != null) {
            // A failed fetch fails the whole load with RequestFailed carrying the error text, and
            // no request is built without the ad string.
            val onAdString: (Either<HttpError, String>) -> Unit = { result ->
                when (result) {
                    is Either.Success -> {
                        adRequestBuilder.setAdString(result.value)
                        onResult(adRequestBuilder.build().success())
                    }
                    is Either.Error -> onResult(
                        AdapterLoadError.RequestFailed(message = result.error.toString()).error()
                    )
                }
            }
            XMediatorLogger.info(Category(GoogleAdsCategories.CATEGORY)) { "Requesting ad string from $url" }
            val callback = LoadResultCallback(onAdString, adStringService, url)
            val client = adStringService.client
            client.api.fetchAdString(url).enqueue(AdStringRetrofitCallback(client, callback))
        } else {
            // Without a URL, an inline ad string is applied if present; in both cases a request is
            // built and reported as success right away.
            loadParams.adString?.let {
                adRequestBuilder.setAdString(it)
                onResult(adRequestBuilder.build().success())
            } ?: onResult(adRequestBuilder.build().success())
        }
    }

    private fun handleExtras(bundle: Bundle, extras: Map<String, Any>, ) {
        return BundleUtils.putExtras(bundle, extras, activityReference)
    }

    private fun setPlacementReqId(extras: Bundle, id: String) {
        extras.putString("placement_req_id", id)
    }

    private fun plusAssign(customTargeting: Map<String, Any?>, adRequestBuilder: AdRequest.Builder) {
        customTargeting.forEach { (key, value) ->
            when (value) {
                is String -> adRequestBuilder.addCustomTargeting(key, value)
                is Set<*> -> {
                    // Non-string members are dropped, and a set with no strings adds nothing; for
                    // example, {"a", 1} targets only "a".
                    value.mapNotNull { it as? String }
                        .ifEmpty { null }
                        ?.let { stringSet ->
                            adRequestBuilder.addCustomTargeting(key, stringSet)
                        }
                }

                else -> if (loadParams.debugMode) {
                    // Values of other types are sent as text only in debug mode and are ignored
                    // otherwise.
                    adRequestBuilder.addCustomTargeting(key, value.toString())
                }
            }
        }
    }

}
