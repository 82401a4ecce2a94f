/*
 * Initializes the ad network SDK as a continuation-driven step. The bidder token cache is prepared
 * first, then the SDK configuration is built from the app id and key. A resumer wrapping the
 * continuation is passed to init as its callback, so the caller resumes only when the SDK reports
 * back.
 */
package com.drabenex.xmediator.mediation.mintegral

import android.content.Context
import com.drabenex.xmediator.core.utils.SafeContinuation
import com.mbridge.msdk.out.MBridgeSDKFactory
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class MintegralSdkInitializer(
    private val mediationNetwork: XMediatorMintegralMediationNetwork,
    private val initParams: MintegralInitParams,
    private val context: Context
) : (SafeContinuation<Unit>) -> Unit {
    override fun invoke(continuation: SafeContinuation<Unit>) {
        val continuationResumer = ContinuationResumer(continuation)
        // This runs synchronously on the calling thread, before init is launched.
        mediationNetwork.bidderTokenProviderCache.initialize(context)
        val sdk = MBridgeSDKFactory.getMBridgeSDK()
        val sdkInitConfig = sdk.getMBConfigurationMap(initParams.appId, initParams.appKey)
        // SDK initialization runs off the caller's thread
        CoroutineScope(Dispatchers.IO).launch {
            // invoke returns right after launching this, so the continuation is the only signal
            // that initialization has finished.
            sdk.init(sdkInitConfig, context, continuationResumer)
        }
    }
}
