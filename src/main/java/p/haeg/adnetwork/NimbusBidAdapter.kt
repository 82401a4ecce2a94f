/*
 * Extracts Nimbus in-app bidding data from the Nimbus response for the params. It records creative
 * ID, media type and bid info, then classifies the returned markup as VAST or MRAID. Getters
 * expose the stored results once attach has loaded them.
 */
package p.haeg.adnetwork

import com.mibefen.sdk.engine.adformat.AdDataType
import com.mibefen.sdk.engine.adnetworks.inappbidding.InAppBidding
import java.lang.ref.WeakReference

class NimbusBidAdapter(private val adNetworkParams: AdNetworkParams) : MetaDataExtractor<InAppBidding> {

    private var markup: String? = null
    private var vastData: String? = null
    private var bidInfo: BidInfo? = null
    private var creativeId: String = ""
    private var bidType: AdMediaType = AdMediaType.UNKNOWN
    private var dataType: AdDataType = AdDataType.UNKNOWN

    // XML markup is treated as VAST, anything else as MRAID
    fun loadData(bid: String?) {
        if (bid != null) {
            try {
                // Only a bid starting exactly with "<?xml" counts as VAST; anything else,
                // including XML with leading whitespace, is MRAID. MRAID also overwrites the media
                // type with HTML, while VAST keeps the type set by fetchBid.
                if (bid.startsWith("<?xml")) {
                    dataType = AdDataType.VAST
                    vastData = bid
                } else {
                    dataType = AdDataType.MRAID
                    markup = bid
                    bidType = AdMediaType.HTML
                }
            } catch (_: Exception) { }
        }
    }

    fun fetchBid(): String? {
        val auctionData = NimbusBidProvider.getNimbusResponse(adNetworkParams)
        auctionData?.bid?.let {
            it.crid?.let { crid ->
                val index = crid.indexOf("<crid>")
                creativeId = if (index >= 0) crid.substring(index) else crid
            }
            // Any type other than "video" is recorded as NORMAL.
            bidType = if (it.type == "video") AdMediaType.VIDEO else AdMediaType.NORMAL
            bidInfo = BidInfo(
                adNetwork = it.network,
                source = "nimbus",
                revenue = it.bid_in_cents.toDouble(),
                currency = "usd",
                creativeId = creativeId
            )
            return it.markup
        }
        return null
    }

    fun getBidType() = bidType

    fun getCreativeId() = creativeId

    fun getMarkup() = markup

    fun getVastData() = vastData

    fun isVast() = dataType == AdDataType.VAST

    override fun attach(inAppBiddingWeakRef: WeakReference<InAppBidding>) {
        // A null bid leaves the type UNKNOWN, so the next attach fetches again; once a type is
        // set, later attaches do nothing.
        if (dataType == AdDataType.UNKNOWN) {
            loadData(fetchBid())
        }
    }

    override fun getData(): Void? = null

    override fun getBidInfo() = bidInfo
}
