/*
 * Banner handler whose bindAdView calls the two-argument overload with an empty string and
 * swallows any Exception.
 */
package p.haeg.adnetwork

import java.lang.ref.WeakReference

class BannerAdViewHandler(
    adNetworkParams: AdNetworkParams
) : AdViewBase(
    adNetworkParams
) {

    override fun bindAdView(adView: WeakReference<Any>) {
        try {
            bindAdView(adView, "")
        } catch (e: Exception) {

        }
    }


}
