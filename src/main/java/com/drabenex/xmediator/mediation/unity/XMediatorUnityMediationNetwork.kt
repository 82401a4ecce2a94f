/*
 * Connects Unity Ads to the mediation layer. initialize parses the settings, runs the start-up
 * through wrapCallback, and only on success stores the fullscreen flag and the settings in this
 * instance. isInitialized sends the consent and privacy flags to Unity MetaData on every call,
 * then checks whether a different game id is asked for. The adapter factories parse a placement id
 * and build adapters. The fullscreen adapters copy the flag held at the moment they are made, so
 * they only see a true value once initialize has succeeded.
 */
package com.drabenex.xmediator.mediation.unity

import android.app.Activity
import android.app.Application
import android.content.Context
import com.drabenex.xmediator.core.domain.banner.BannerAdapter
import com.drabenex.xmediator.core.domain.banner.BannerSize
import com.drabenex.xmediator.core.domain.core.Either
import com.drabenex.xmediator.core.domain.core.error
import com.drabenex.xmediator.core.domain.core.flatMap
import com.drabenex.xmediator.core.domain.core.map
import com.drabenex.xmediator.core.domain.core.success
import com.drabenex.xmediator.core.domain.mediation.MediationNetwork
import com.drabenex.xmediator.core.domain.mediation.adapters.InterstitialAdapter
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterLoadError
import com.drabenex.xmediator.core.domain.rewarded.RewardedAdapter
import com.drabenex.xmediator.core.utils.wrapCallback
import com.drabenex.xmediator.core.utils.logging.Category
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger
import com.drabenex.xmediator.mediation.unity.utils.InitAction
import com.drabenex.xmediator.mediation.unity.utils.InitializationRunner
import com.drabenex.xmediator.mediation.unity.utils.loggerCategory
import com.unity3d.ads.UnityAds
import com.unity3d.ads.metadata.MetaData
import com.weldedor.android.xmediator.core.api.ConsentUtils
import java.lang.ref.WeakReference
import kotlin.coroutines.coroutineContext

class XMediatorUnityMediationNetwork : MediationNetwork {

    /**
     * Its params hold the settings of the last successful initialize and stay null before that;
     * isInitialized compares game ids against them.
     */
    private val singleInit = SingleInit()
    /**
     * Stays false until an initialize succeeds, so adapters created earlier are built with false.
     */
    private var fullscreenUniqueRequestIdEnabled: Boolean = false

    /**
     * Parse errors stop the chain before an InitializationRunner is made. The two map steps run
     * only when the runner's result is a success, so a failed start-up keeps the previous flag and
     * params.
     */
    override suspend fun initialize(
        params: Map<String, Any?>,
        context: Context,
        reference: WeakReference<Activity>
    ) = params.toInitParams().flatMap { initParams ->
        wrapCallback(coroutineContext, InitializationRunner(context, initParams, InitAction()))
            .map { fullscreenUniqueRequestIdEnabled = initParams.unityFullscreenUniqueRequestIdEnabled }
            .map { singleInit.params = initParams }
    }

    override suspend fun isInitialized(
        params: Map<String, Any?>,
        context: Context
    ): Either<AdapterLoadError, Boolean> {
        // The vendor id is set once only. The first value that parses as an Int wins, and later
        // different values are ignored. A non-numeric value leaves it null, so the next call tries
        // again.
        if (Consent.vendorId == null) {
            Consent.vendorId = (params["ac_vendor_id"] as? String)?.toIntOrNull()
        }
        // Values are only used when they are real Booleans; the text "true" gives null, and the
        // matching MetaData key is then not written.
        val doNotSell = params["com_drabenex_xmediator_do_not_sell"] as? Boolean
        val isChildDirected = params["com_weldedor_xmediator_is_child_directed"] as? Boolean
        params["com_drabenex_xmediator_economic_area"]?.toString()

        val metaData = MetaData(context)
        // The message is logged even when there is no vendor id, and in that case it ends right
        // after the colon.
        val message = StringBuilder("Setting setHasUserConsent of vendorId:")
        Consent.vendorId?.let { vendorId ->
            message.append(" $vendorId")
            val hasConsent = ConsentUtils.hasAcConsent(vendorId)
            message.append(" with value: $hasConsent")
            // gdpr.consent is written only when hasAcConsent gives an answer; a null answer is
            // logged but not sent.
            if (hasConsent != null) {
                metaData.set("gdpr.consent", hasConsent)
                metaData.commit()
            }
        }
        XMediatorLogger.debug(Category.loggerCategory) { message.toString() }

        if (doNotSell != null) {
            // The value is inverted: doNotSell true sends privacy.consent false.
            metaData.set("privacy.consent", !doNotSell)
            metaData.commit()
        }
        if (isChildDirected != null) {
            metaData.set("user.nonbehavioral", isChildDirected)
            metaData.commit()
        }

        // The consent values above have already been committed, even if parsing here fails.
        return params.toInitParams().flatMap { parameters ->
            // A game id other than the one already initialized means a re-initialization
            val oldInit = singleInit.params
            // For example, after initializing with game "A", a call for "B" returns
            // ReInitialization. A call for "A", or any call before the first success, returns
            // UnityAds.isInitialized().
            if (oldInit == null || oldInit.gameId == parameters.gameId) {
                success(UnityAds.isInitialized())
            } else {
                error(AdapterLoadError.ReInitialization)
            }
        }
    }

    /**
     * A null params map becomes an empty one, which fails with InvalidConfiguration because it has
     * no placement_id.
     */
    override suspend fun createInterstitialAdapter(
        params: Map<String, Any?>,
        application: Application,
        reference: WeakReference<Activity>
    ) = (params ?: mapOf()).toLoadParams().map {
        // The whole UnityLoadParams is passed, not just the id string.
        UnityFullscreenAdapter(
            loadParams = it,
            useObjectId = fullscreenUniqueRequestIdEnabled
        )
    }

    override suspend fun createRewardedAdapter(
        params: Map<String, Any?>,
        application: Application,
        reference: WeakReference<Activity>
    ) = (params ?: mapOf()).toLoadParams().map {
        // Rewarded ads use the same adapter type as interstitials.
        UnityFullscreenAdapter(
            loadParams = it,
            useObjectId = fullscreenUniqueRequestIdEnabled
        )
    }

    /**
     * Banner adapters get the size and the activity reference, but not the fullscreen flag.
     */
    override suspend fun createBannerAdapter(
        size: BannerSize,
        params: Map<String, Any?>,
        application: Application,
        reference: WeakReference<Activity>
    ): Either<AdapterLoadError, BannerAdapter> = (params ?: mapOf()).toLoadParams().map { UnityBannerAdapter(size, it, reference) }

}

private fun Map<String, Any?>.toInitParams() =
    UnityInitParams.fromMap(this)

private fun Map<String, Any?>.toLoadParams() =
    UnityLoadParams.fromMap(this)
