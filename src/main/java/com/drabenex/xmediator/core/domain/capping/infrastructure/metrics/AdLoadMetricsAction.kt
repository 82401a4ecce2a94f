/*
 * Builds a message from two inputs, the target and the payload, picked by an integer kind: a
 * capping report for a metric key and context, an AppLovin native-ad load description, or a
 * formatted Google Ads load error. The work is deferred until invoke runs. The payload carries the
 * context or ad while the target carries the key, adapter or error, and both casts must match the
 * kind.
 */
package com.drabenex.xmediator.core.domain.capping.infrastructure.metrics

import com.applovin.mediation.MaxAd
import com.drabenex.xmediator.core.domain.capping.domain.entities.CappingContext
import com.drabenex.xmediator.core.domain.capping.domain.entities.MetricKey
import com.drabenex.xmediator.mediation.applovin.internal.ApplovinNativeAdapter
import com.drabenex.xmediator.mediation.applovin.internal.describeAd
import com.drabenex.xmediator.mediation.google_ads.internal.BannerAdState
import com.drabenex.xmediator.mediation.google_ads.internal.formatLoadError
import com.google.android.gms.ads.LoadAdError

/**
 * Its parameter order is kind, target, payload, unlike MetricsInvoker, which takes target and then
 * kind.
 */
class AdLoadMetricsAction(private val kind: Int, private val target: Any, private val payload: Any) : Function0<Any?> {
  override fun invoke(): Any? {
      return when (kind) {
      0 -> {
        val metricKey = target as MetricKey
        val cappingContext = payload as CappingContext
        // Kind 0 expects the target to be a MetricKey and the payload a CappingContext.
        ReportLogMessages.reportMessage(metricKey, cappingContext)
      }
      1 -> {
        val maxAd = payload as MaxAd
        val adapter = target as ApplovinNativeAdapter
        // In kind 1 the payload is the MaxAd and the target is the adapter, the reverse of the
        // roles in the else branch.
        val adInfoDescription = maxAd.describeAd()
        // Describes the native ad's assets, or null when the ad has none
        val nativeAdDescription = maxAd.nativeAd?.let { nativeAd ->
          "{ title: ${nativeAd.title}, advertiser: ${nativeAd.advertiser}, body: ${nativeAd.body}" +
            ", callToAction: ${nativeAd.callToAction}" +
            ", icon: ${nativeAd.icon?.let { icon -> "{ has_image: ${icon.drawable != null}, url: ${icon.uri} }" }}" +
            ", has_options_view: ${nativeAd.optionsView != null}" +
            ", has_media_view: ${nativeAd.mediaView != null}" +
            ", main_image: ${nativeAd.mainImage?.let { mainImage -> "{ has_image: ${mainImage.drawable != null}, url: ${mainImage.uri} }" }}" +
            ", media_content_aspect_ratio: ${nativeAd.mediaContentAspectRatio}" +
            ", starRating: ${nativeAd.starRating},  }"
        }
        // If the ad has no native part or no icon or main image, the missing piece appears as the
        // literal "null" inside the message.
        adapter.buildLogMessage("Loaded. {ad_info: $adInfoDescription, native_ad: $nativeAdDescription} ")
      }
      else -> {
        // Any kind other than 0 or 1 lands here, with the error as the target and the banner state
        // as the payload.
        val state = payload as BannerAdState
        val adError = target as LoadAdError
        // The state's load parameters are passed along so the error text can include the request
        // that failed.
        adError.formatLoadError(state.loadParams)
      }
    }
  }
}
