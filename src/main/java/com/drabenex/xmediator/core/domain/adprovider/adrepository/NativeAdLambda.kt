/*
 * Builds log text lazily for native-ad logging, picking the formatter by kind. Kind 0 prefixes a
 * deferred message through PrefixedLogger. Any other kind describes a Google native ad's response
 * info and assets through the adapter's formatLog.
 */
package com.drabenex.xmediator.core.domain.adprovider.adrepository

import com.drabenex.xmediator.mediation.google_ads.internal.GoogleAdsNativeAdapter
import com.drabenex.xmediator.mediation.google_ads.internal.describeLoaded
import com.google.android.gms.ads.nativead.NativeAd
import kotlin.jvm.functions.Function0

// Builds the log message selected by [kind] from the captured [target] and [payload].
class NativeAdLambda(private val kind: Int, private val target: Any?, private val payload: Any?) :
    Function0<Any?> {
    override fun invoke(): Any? = when (kind) {
        // The payload here is itself a lazy message; prefixMessage receives it unevaluated.
        0 -> PrefixedLogger.prefixMessage(target as PrefixedLogger, payload as Function0<kotlin.String?>)
        else -> (target as GoogleAdsNativeAdapter).formatLog(
            buildString {
                append("Native Ad Loaded. ")
                append(describeLoaded((payload as NativeAd).responseInfo))
                append(" - native_ad: ")

                append(buildString {
                    // Assets appear in a fixed order separated by " - ". Nullable fields such as
                    // body or price print as null when absent.
                    append("headline: ${(payload as NativeAd).headline}")
                        .append(" - body: ${(payload as NativeAd).body}")
                        .append(" - callToAction: ${(payload as NativeAd).callToAction}")
                        .append(" - icon: ")
                        .append((payload as NativeAd).icon?.let {
                            // A missing icon makes let yield null, which the outer append writes
                            // as null. Otherwise the uri runs straight into the next text with no
                            // separator, as in "uri: <uri>has imagen: true".
                            buildString {
                                append("uri: ${it.uri}")
                                    .append(buildString {
                                        append("has imagen: ${it.drawable != null}")
                                    })
                            }
                        })
                        .append(" - image_count: ${(payload as NativeAd).images.size}")
                        .append(" - starRating: ${(payload as NativeAd).starRating}")
                        .append(" - store: ${(payload as NativeAd).store}")
                        .append(" - price: ${(payload as NativeAd).price}")
                        .append(" - advertiser: ${(payload as NativeAd).advertiser}")
                        .append(" - mediaContent: ")
                        .append((payload as NativeAd).mediaContent?.let {
                            // Missing media content also prints as null. Here the has_image part
                            // carries its own " - " separator, unlike the icon's has imagen part.
                            buildString {
                                append("aspect_ratio: ${it.aspectRatio}")
                                    .append(" - has_video: ${it.hasVideoContent()}")
                                    .append(buildString {
                                        append(" - has_image: ${it.mainImage != null}")
                                    })
                            }
                        })
                })
            }
        )
    }
}
