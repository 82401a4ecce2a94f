/*
 * Adapts AdMob ad events and errors into calls on the mediation core's load, show and expiration
 * listeners, and builds the log text for those events. Each notify helper forwards to the listener
 * it needs, and when that listener is null it writes a log line naming the missing callback
 * instead. The format and describe helpers turn AdMob error and response objects into single-line
 * log messages.
 */
package com.drabenex.xmediator.mediation.google_ads.internal

import com.drabenex.xmediator.core.domain.fullscreen.listeners.AdapterExpirationInfo
import com.drabenex.xmediator.core.domain.fullscreen.listeners.AdapterImpressionInfo
import com.drabenex.xmediator.core.domain.fullscreen.listeners.AdapterLoadInfo
import com.drabenex.xmediator.core.domain.mediation.adapters.Expirable
import com.drabenex.xmediator.core.domain.mediation.adapters.InterstitialAdapter
import com.drabenex.xmediator.core.domain.mediation.adapters.Loadable
import com.drabenex.xmediator.core.domain.mediation.adapters.Showable
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterLoadError
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterShowError
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.AdValue
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.ResponseInfo

internal fun Showable.notifyClicked(logger: AdLogger) {
    // The log fallback runs when showListener is null, so a click that arrives before a listener
    // is attached is recorded but not delivered.
    showListener?.onClicked() ?: logMissingListener(logger, "onClicked")
}

internal fun Showable.notifyNetworkImpression(logger: AdLogger, isAutoRefreshed: Boolean) {
    // Auto-refreshed impressions return early, so only the first impression of a shown ad reaches
    // the listener.
    if (isAutoRefreshed) {
        return
    }
    showListener?.onNetworkImpression() ?: logMissingListener(logger, "onNetworkImpression")
}

internal fun Showable.notifyShowed(logger: AdLogger) {
    showListener?.onShowed() ?: logMissingListener(logger, "onShowed")
}

internal fun Showable.notifyDismissed(logger: AdLogger) {
    showListener?.onDismissed() ?: logMissingListener(logger, "onDismissed")
}

internal fun Showable.notifyFailedToShow(
    showError: AdapterShowError,
    logger: AdLogger
) {
    showListener?.onFailedToShow(showError) ?: logMissingListener(logger, "onFailedToShow")
}

/**
 * The receiver is not used; the event goes straight to the given forwarder, which may hold it
 * until a listener is attached.
 */
internal fun Expirable.notifyExpired(listener: ExpirationListenerForwarder, expirationInfo: AdapterExpirationInfo) {
    listener.onExpired(expirationInfo)
}

internal fun Loadable.notifyLoaded(responseInfo: ResponseInfo?, logger: AdLogger, reportedEcpm: Float?) {
    // The extras map holds "reported_ecpm" only when an eCPM was supplied; otherwise it is empty.
    // The response id and ad source name are null when responseInfo is null.
    loadListener?.onLoaded(AdapterLoadInfo(
        responseInfo?.responseId,
        responseInfo?.let(ResponseInfo::resolveAdSourceName),
        reportedEcpm?.let { mapOf("reported_ecpm" to it) } ?: emptyMap()
    )) ?: logMissingListener(logger, "onLoaded")
}

internal fun Loadable.notifyFailedToLoad(
    adapterLoadError: AdapterLoadError,
    logger: AdLogger
) {
    loadListener?.onFailedToLoad(adapterLoadError) ?: logMissingListener(logger, "onFailedToLoad")
}

internal fun Showable.reportPaidEvent(logger: AdLogger, shouldNotify: Boolean, adValue: AdValue) {
    // When shouldNotify is false the paid event is dropped and nothing is logged.
    if (!shouldNotify) {
        return
    }
    // The micros value is divided by 1000, so 2_500 micros becomes 2.5f, which is the revenue of a
    // single impression scaled to a thousand impressions.
    showListener?.onNetworkImpression(AdapterImpressionInfo((adValue.valueMicros / 1_000.0f), emptyMap()))
        ?: logMissingListener(logger, "onPaidEvent")
}

/**
 * The message is passed as a lambda, so the string is built only if the logger evaluates it.
 */
internal fun logMissingListener(logger: AdLogger, listener: String) =
    logger.logListenerCall { "$listener listener is null" }

// Collapses the multi-line response description into a single line.
internal fun ResponseInfo.formatResponseInfo(): String {
    // Each line is trimmed and the lines are joined with no separator, so "a\n  b" becomes "ab".
    return toString().splitToSequence('\n').map { line -> line.trim() }.joinToString(separator = "")
}

internal fun formatLoadError(
    adError: LoadAdError,
    googleLoadParams: AdLoadParams
): String {
    return buildString {
        append("onAdFailedToLoad: ")
        append(adError.code)
        append(" ")
        append(adError.message)
        append(" - cause ")
        // A missing cause appends the text "null", because StringBuilder writes null strings that
        // way; the same applies to a missing responseInfo.
        append(adError.cause?.message)
        append(" - domain ")
        append(adError.domain)
        append(" - responseInfo ")
        append(adError.responseInfo?.formatResponseInfo())
        // Targeting is added only when it is set, so requests without targeting produce a shorter
        // message.
        if (googleLoadParams.targeting != null) {
            append(" - targeting " + googleLoadParams.targeting)
        }
    }
}

internal fun formatShowError(
    adError: AdError
): String {
    return buildString {
        append("onAdFailedToShowFullScreenContent: ")
        append(adError.code)
        append(" ")
        append(adError.message)
        append(" - cause ")
        append(adError.cause?.message)
        append(" - domain ")
        append(adError.domain)
    }
}

internal fun ResponseInfo.describeAdapterResponses(): String {
    return buildString {
        // Entries are joined with no separator between them, and an empty adapterResponses list
        // yields an empty string.
        for (adapterResponseInfo in adapterResponses) {
            val adError = adapterResponseInfo.adError
            // An entry with an adError counts as a failure and gets the error details; any other
            // entry counts as a success and shows only its class name and latency.
            if (adError != null) {
                append("Failure: ")
                append(adapterResponseInfo.adapterClassName)
                append(" - latency: ")
                append(adapterResponseInfo.latencyMillis)
                append(" - ")
                append(buildString {
                    append("AdError: ")
                    append(adError.code)
                    append(" ")
                    append(adError.message)
                    append(" - cause ")
                    append(adError.cause?.message)
                    append(" - domain ")
                    append(adError.domain)
                })
            } else {
                append("Success: ")
                append(adapterResponseInfo.adapterClassName)
                append(" - latency: ")
                append(adapterResponseInfo.latencyMillis)
            }
        }
    }
}

internal fun describeLoaded(value: ResponseInfo?): String {
    // A null value gives "responseInfo null".
    return "onAdLoaded: responseInfo ${value?.formatResponseInfo()}"
}
