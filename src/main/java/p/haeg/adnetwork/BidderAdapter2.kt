/*
 * Bidder factory keeping a chooser and UUID whose createAdListener always returns null.
 */
package p.haeg.adnetwork

class BidderAdapter2(
    val detailsTypeChooser: BidAdFactory?,
    val bidderUUID: String
) : BidderFactory {

    override fun createAdListener(adNetworkParams: AdNetworkParams): AdAdapter? {
        return null
    }

}
