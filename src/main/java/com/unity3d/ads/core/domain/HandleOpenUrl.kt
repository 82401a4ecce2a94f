/*
 * Declares an invokable suspend action that opens a URL for an ad, using Android's VIEW intent
 * action by default.
 */
package com.unity3d.ads.core.domain

import com.unity3d.ads.core.data.model.AdObject

interface HandleOpenUrl {
    suspend operator fun invoke(adObject: AdObject, url: String, packageName: String?, action: String? = "android.intent.action.VIEW", extras: Map<String, Any?>? = null, useActivityForResult: Boolean = false)
}
