/*
 * Converts AppLovin MAX ads and errors into the mediation core's types: a per-thousand price,
 * impression info, a bid result and log strings. getPrice is the shared step, so toImpressionInfo
 * and toBidResult both depend on its test-mode rule.
 */
package com.drabenex.xmediator.mediation.applovin.internal

import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxError
import com.drabenex.xmediator.core.domain.core.Either
import com.drabenex.xmediator.core.domain.core.error
import com.drabenex.xmediator.core.domain.core.success
import com.drabenex.xmediator.core.domain.fullscreen.listeners.AdapterImpressionInfo
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterLoadError

/**
 * Revenue is scaled by 1000, so 0.0025 becomes 2.5. In test mode a zero revenue returns 0.01 as
 * is, without scaling, so toBidResult below does not reject test bids for having no price.
 */
internal fun MaxAd.getPrice(): Float =
    if (AppLovinInitializer.previousParams?.isTest == true && revenue == 0.0)
        0.01F
    else
        revenue.toFloat() * 1000.0F

internal fun MaxError.describeError() =
    "{ code: $code, message: $message, mediatedNetworkErrorCode: $mediatedNetworkErrorCode, mediatedNetworkErrorMessage: $mediatedNetworkErrorMessage }"

internal fun MaxAd.toImpressionInfo(): AdapterImpressionInfo {
    val price = getPrice()
    return AdapterImpressionInfo(
        ecpm = price,
        extras = mapOf("reported_sub_network" to networkName)
    )
}

internal fun MaxAd.toBidResult(): Either<AdapterLoadError, MaxBidSuccess> =
    this.getPrice().let { price ->
        if (price != 0.0f)
            MaxBidSuccess(price, networkName, creativeId).success()
        else
            AdapterLoadError.RequestFailed(100002, message = "No price in bid info").error()
    }


internal fun MaxAd.describeAd() =
    "{ revenue: $revenue, revenuePrecision: $revenuePrecision, creativeIdentifier: $creativeId, format: $format, size: $size, placement: $placement, networkName: $networkName, networkPlacement: $networkPlacement, adReviewCreativeIdentifier: $adReviewCreativeId  }"
