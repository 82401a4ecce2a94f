/*
 * Decides whether a Nimbus bid won a GAM banner slot by comparing the auction id in the cached
 * Nimbus response with an id pulled out of the ad's metadata text. createResult runs three checks
 * in order: a cached response exists, the ids match, and Nimbus is enabled for the format. The
 * first failing check ends the evaluation. extractAuctionId scans the ad id, or else the raw data
 * string, using key/length/regex rules from the GAM adapter config. Errors raised while looking up
 * the response or extracting the id are logged, and the match is then treated as false.
 */
package p.haeg.adnetwork

import com.mibefen.sdk.engine.AdSdk
import com.mibefen.sdk.engine.adformat.AdFormat

class AuctionIdChecker(val adNetworkParams: AdNetworkParams) : AdNetworkBidder {

    fun hasNimbusResponse() = NimbusBidProvider.getResponse(
        adNetworkParams
    ) != null

    fun isNimbusDisabled() = !AdapterManager.instance.isEnabled(
        AdSdk.NIMBUS, adNetworkParams.mediatorExtraData.adFormat
    )

    /**
     * Returns true only when both ids are non-blank and equal. A missing Nimbus response, a
     * missing GAM id, or a thrown exception all give false.
     */
    fun matchesAuctionId(metaDataExtractor: AdDataBase<*>?): Boolean {
        try {
            val nimbusResponse = NimbusBidProvider.getResponse(adNetworkParams)
            val nimbusAuctionId = nimbusResponse?.bid?.auction_id
            if (!nimbusAuctionId.isNullOrBlank()) {
                val gamAdId = extractAuctionId(metaDataExtractor)
                if (!gamAdId.isNullOrBlank() && (nimbusAuctionId == gamAdId)) {
                    return true
                }
            }
        } catch (e: Exception) {
            SdkLogger.logException(e)
        }
        return false
    }

    override fun createResult(
        metaDataExtractor: AdDataBase<*>?
    ): BidderFactory? {
        return if (hasNimbusResponse() &&
            matchesAuctionId(metaDataExtractor) &&
            !isNimbusDisabled()
        ) {
            // Only a banner produces a bidder. Every other format yields null even when the ids
            // match.
            when (adNetworkParams.mediatorExtraData.adFormat) {
                AdFormat.BANNER -> NimbusBidder()
                else -> null
            }
        } else {
            null
        }
    }

    fun extractAuctionId(metaDataExtractor: AdDataBase<*>?): String? {
        // If the GAM config is missing or is not an AdMobBaseConfig, config is null, the rule loop
        // never runs, and the result is null.
        val config =
            AdapterManager.instance.getAdapterConfig(
                AdSdk.GAM,
                adNetworkParams.mediatorExtraData.adFormat
            ) as? AdMobBaseConfig

        var data = metaDataExtractor?.getAdId()
        // The ad id is tried first. The extractor's data is used only when it is a String and the
        // ad id is null or blank.
        if (data.isNullOrBlank()) {
            data = metaDataExtractor?.getData() as? String
        }

        if (!data.isNullOrBlank()) {
            // Rules are tried in list order, and the first rule that yields a non-blank value
            // wins. For example, with key aid= and the match aid="x9" followed by a space, the key
            // is removed, then the quotes, then the trim leaves x9.
            config?.auctionIdList?.forEach { ordProp ->
                val key = ordProp.key
                val length = ordProp.ml.toInt()
                val reg = ordProp.reg
                sliceFromKey(key, data, length)?.let { contentToParse ->
                    Regex(reg)
                        .findAll(contentToParse)
                        .firstOrNull()
                        ?.value
                        ?.replace(key, "")
                        ?.replace("\"", "")
                        ?.trim()
                        .let { foundKey ->
                            if (!foundKey.isNullOrBlank()) {
                                return foundKey
                            }
                        }
                }
            }
        }

        return null
    }

    fun sliceFromKey(
        key: String,
        data: String,
        idLength: Int,
    ): String? {
        // Takes up to idLength characters starting at the first occurrence of key, so the key
        // itself is part of the slice. If the key is absent, the result is null.
        val startIndex = data.indexOf(key)
        if (startIndex >= 0) {
            val endIndex = minOf(startIndex + idLength, data.length)
            return data.substring(startIndex, endIndex)
        }
        return null
    }

}
