/*
 * Turns an untyped target into a deferred action chosen by an integer kind. Most kinds build a log
 * message string for metric keys, initialization results, adapter events or ad-retrieval failures,
 * while kinds 5 and 6 run side effects on a native wrapper or an onboarding activity. The target
 * is cast to the type its kind expects, so a mismatched pair fails with ClassCastException only
 * when the function is invoked, not when it is built.
 */
package com.drabenex.xmediator.core.domain.capping.infrastructure.metrics

import ads.logging.RewardedTalneTixMonitor
import com.drabenex.xmediator.core.domain.capping.domain.entities.MetricKey
import com.drabenex.xmediator.core.domain.core.Either
import com.drabenex.xmediator.core.domain.initialization.InitializationLogMessages
import com.drabenex.xmediator.mediation.applovin.internal.ApplovinNativeAdapter
import com.drabenex.xmediator.mediation.pangle.adapter.mediation.PangleRewardedAdapter
import com.mbridge.msdk.out.MBridgeIds
import com.alvolor.all.languages.translator.free.voice.translation.activities.onboarding.OnboardingActivity
import com.weldedor.android.xmediator.core.nativeads.NativeWrapper

/**
 * The target must match the kind: 0 MetricKey, 1 Either, 2 ApplovinNativeAdapter, 3 MBridgeIds, 4
 * PangleRewardedAdapter, 5 NativeWrapper, 6 OnboardingActivity, any other value
 * RewardedTalneTixMonitor.
 */
class MetricsInvoker(private val target: Any, private val kind: Int) : Function0<Any?> {
  override fun invoke(): Any? {
      return when (kind) {
      0 -> {
        val metricKey = target as MetricKey
        MetricLogMessages.keyMessage(metricKey)
      }
      1 -> {
        val result = target as Either<*, *>
        InitializationLogMessages.resultMessage(result)
      }
      2 -> {
        val value = target as ApplovinNativeAdapter
        value.buildLogMessage("Destroy")
      }
      3 -> {
        val mBridgeIds = target as MBridgeIds
        "onAdShow mBridgeIds: $mBridgeIds"
      }
      4 -> {
        val adapter = target as PangleRewardedAdapter
        "${adapter.adType}: onAdLoaded"
      }
      5 -> {
        val value = target as NativeWrapper
        // Returns whatever recreateAndLoad returns, so the result is not always a String.
        value.recreateAndLoad()
      }
      6 -> {
        val activity = target as OnboardingActivity
        activity.handleCallback()
        // Returns Unit explicitly, so this branch yields Unit whatever handleCallback returns.
        Unit
      }
      else -> {
        val monitor = target as RewardedTalneTixMonitor
        "Failed to retrieve ad for ${monitor.adInfo.mediation}"
      }
    }
  }
}
