/*
 * Supplies the Play Store links for one package, which the review launcher uses as its fallback.
 */
package com.talnevia.elysiumsdk.reviewgating.adapter

import com.talnevia.elysiumsdk.IntegrationSDK
import com.talnevia.elysiumsdk.reviewgating.core.port.StoreUrlProvider

class TalneviaStoreUrlProvider(
    private val packageName: String
) : StoreUrlProvider {

    override val marketUri: String = "market://details?id=$packageName"

    /**
     * This is re-read on every access, and a null or blank store page falls back to the Play web
     * URL.
     */
    override val webStoreUrl: String
        get() = IntegrationSDK.getStorePage()?.takeIf { it.isNotBlank() }
            ?: "https://play.google.com/store/apps/details?id=$packageName"
}
