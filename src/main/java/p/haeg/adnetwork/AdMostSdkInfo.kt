/*
 * Reports AdMost as the ad SDK, detects its presence through a class lookup, and reads its version
 * from the AdMost instance.
 */
package p.haeg.adnetwork

import admost.sdk.base.AdMost
import com.mibefen.sdk.engine.AdSdk

class AdMostSdkInfo : BaseSdkInfo() {
    val sdk: AdSdk = AdSdk.ADMOST

    override val adSdk: AdSdk
        get() = sdk

    override val isAvailable: Boolean
        get() = ClassUtils.isClassAvailable("admost.sdk.base.AdMost_")

    override val version2: String
        get() = AdMost.getInstance().version
}
