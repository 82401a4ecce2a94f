/*
 * Decides whether a stored Amazon bid response belongs to the current ad, and if so supplies a
 * banner bidder factory. createHandler needs a stored response, a matching bid identifier and
 * Amazon enabled for the format; any failed condition returns null.
 */
package p.haeg.adnetwork

import com.mibefen.sdk.engine.AdSdk
import com.mibefen.sdk.engine.adformat.AdFormat

class AmazonBidAdapter2(val adNetworkParams: AdNetworkParams) : AdNetworkBidder {

    override fun hasBidResponse(): Boolean {
        val bidResponse = AmazonBidResponseStore.getBidResponse(adNetworkParams)
        return bidResponse != null
    }

    private fun isAmazonNotEnabled(): Boolean {
        val mibeFenConfig = ConfigProvider.getInstance()
        val amazonEnabled = mibeFenConfig.isEnabled(AdSdk.AMAZON, adNetworkParams.mediatorExtraData.adFormat)
        return !amazonEnabled
    }

    private fun bidIdentifierMatches(metaDataExtractor: AdDataBase<*>?): Boolean {
        return try {
            val bidResponse = AmazonBidResponseStore.getBidResponse(adNetworkParams)
            val bidIdentifier = bidResponse?.renderingBundle?.getString("bid_identifier")
            // Blank or missing identifiers never match; otherwise the identifier must be a
            // substring of the built id. Exceptions are logged and count as no match.
            bidIdentifier.isNullOrBlank().not() && bidIdentifier?.let { buildBidId(metaDataExtractor)?.contains(it) } == true
        } catch (e: Exception) {
            SdkLogger.logException(e)
            false
        }
    }

    override fun createHandler(metaDataExtractor: AdDataBase<*>?): BidderFactory? {
        val bidResponseExists = hasBidResponse()
        val canBid = bidResponseExists && bidIdentifierMatches(metaDataExtractor) && isAmazonNotEnabled().not()

        if (!canBid) {
            return null
        }

        return when (adNetworkParams.mediatorExtraData.adFormat) {
            // Only banners get a factory; other formats return null even when the bid matches.
            AdFormat.BANNER -> AmazonBannerBidderFactory()
            else -> null
        }
    }

    private fun buildBidId(metaDataExtractor: AdDataBase<*>?): String? {
        val amazonAdapterConfig = ConfigProvider.getInstance().getAdapterConfig(
            AdSdk.AMAZON,
            adNetworkParams.mediatorExtraData.adFormat
        ) as? AmazonBidConfig
        // Prefers non-blank bid data and falls back to the extractor's data when it is a string.
        val bidAdSystemBody = metaDataExtractor?.getBidData()?.takeIf { it.isNotBlank() } ?:
        (metaDataExtractor?.data as? String)
        val bidId = if (bidAdSystemBody.isNullOrEmpty() || bidAdSystemBody.isBlank() || amazonAdapterConfig == null) {
            null
        } else {
            amazonAdapterConfig.details?.let {
                extractId(it.key, bidAdSystemBody, it.ml.toInt())
            }
        }
        return bidId
    }

    private fun extractId(key: String, data: String, idLength: Int): String? {
        // The id starts at the first occurrence of key and is idLength characters long: key at
        // index 10 with idLength 5 gives characters 10 to 14. Too few remaining characters make
        // substring throw, which bidIdentifierMatches catches.
        val index = data.indexOf(key)
        if (index >= 0) {
            return data.substring(index, index + idLength)
        }
        return null
    }
}
