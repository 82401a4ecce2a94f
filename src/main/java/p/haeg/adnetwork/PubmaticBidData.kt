/*
 * Captures creative details from a PubMatic OpenWrap bid event for the shared ad data interface.
 * setAdView reads the bid once: it records partner and price info and sorts the renderable content
 * into VAST or MRAID. The getters then expose these values. reset clears the content strings but
 * keeps the creative id.
 */
package p.haeg.adnetwork

import com.mibefen.sdk.engine.adformat.AdDataType
import com.mibefen.sdk.engine.adformat.AdFormat
import com.pubmatic.sdk.openwrap.core.POBBidEvent
import org.json.JSONObject
import java.lang.ref.WeakReference

class PubmaticBidData(private val adFormat: AdFormat) : AdDataBase<Any>() {
    private var mraidContent: String? = null
    private var vastContent: String? = null
    private var jsonData: JSONObject? = null
    private var bidInfo: BidInfo? = null
    private var creativeId: String = ""
    private var creativeType: CreativeType = CreativeType.UNKNOWN
    private var adDataType: AdDataType = AdDataType.UNKNOWN

    override fun setAdView(adView: WeakReference<Any>) {
        // Only the first bid with a creative id is recorded
        if (creativeId.isNotBlank()) return
        // Without the PubMatic SDK on the classpath, the method returns before the POBBidEvent
        // cast runs.
        if (!ClassUtils.isClassAvailable("com.pubmatic.sdk.openwrap.core.POBBidEvent")) return
        val bidEvent = adView.get() as POBBidEvent
        // With no bid, nothing is recorded and creativeId stays blank, so a later call can still
        // fill it in.
        val bid = bidEvent.bid ?: return
        this.bidInfo = BidInfo(
            sdkName = bid.partnerName,
            sdkPlacementId = "openWrap",
            price = bid.price,
            currency = "USD",
            creativeId = bid.creativeId
        )
        // A null creative id is stored as "", which leaves the guard open; a later bid will then
        // overwrite everything.
        this.creativeId = bid.creativeId.orEmpty()
        this.creativeType = if (bid.isVideo) CreativeType.VIDEO else CreativeType.HTML

        val creativeData = bid.renderableContent
        // The match ignores case, so "<vast version=..." is stored as VAST. Anything else,
        // including null content, is marked MRAID; null content leaves mraidContent null.
        if(creativeData?.contains("<VAST", true) == true ||
           creativeData?.contains("< VAST", true) == true) {
            adDataType = AdDataType.VAST
            vastContent = creativeData
        }
        else {
            adDataType = AdDataType.MRAID
            mraidContent = creativeData
        }
    }

    override fun getAdDataType(): AdDataType {
        return adDataType
    }

    override fun getCreativeType(): CreativeType {
        return creativeType
    }

    override fun getCreativeId(): String {
        return creativeId
    }

    override fun getMraidContent(): String? {
        return mraidContent
    }

    override fun getVastContent(): String? {
        return vastContent
    }

    /**
     * creativeId, bidInfo and both types survive a reset, so the guard in setAdView still rejects
     * later bids.
     */
    override fun reset() {
        mraidContent = null
        vastContent = null
        jsonData = null
    }

    override fun getData(): JSONObject? {
        return jsonData
    }

    override fun getBidInfo(): BidInfo? {
        return bidInfo
    }

    override fun release() {
    }
}
