/*
 * Pairs an ad SDK's adapter version with its integrated and supported MibeFen versions.
 */
package p.haeg.adnetwork

import com.mibefen.sdk.engine.AdSdk

internal class AdapterVersionInfo(
    val adSdk: AdSdk,
    val adapterVersion: String,
    val integratedMibeFenVersion: String,
    val mibeFenVersionRange: String
)
