/*
 * Reports IronSource SDK details: its fixed AdSdk id, the version from IronSourceUtils, and
 * availability by class presence.
 */
package p.haeg.adnetwork

import com.mibefen.sdk.engine.AdSdk
import com.ironsource.mediationsdk.utils.IronSourceUtils

class IronSourceAdapter2 : BaseSdkInfo() {
    override val adSdk: AdSdk = AdSdk.IRONSOURCE

    override val sdkVersion: String
        get() = IronSourceUtils.getSDKVersion()

    /**
     * The check looks the class up by name, so it does not call IronSourceUtils itself.
     */
    override val isSdkAvailable: Boolean
        get() = ClassUtils.isClassAvailable("com.ironsource.mediationsdk.utils.IronSourceUtils")
}
