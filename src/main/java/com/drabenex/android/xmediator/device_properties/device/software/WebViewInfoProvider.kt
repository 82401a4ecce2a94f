/*
 * Reports the package name and version of the WebView implementation currently in use. It returns
 * an empty map until initialize has stored the application, and also when the lookup throws.
 */
package com.drabenex.android.xmediator.device_properties.device.software

import android.app.Application
import androidx.webkit.WebViewCompat
import com.drabenex.android.xmediator.device_properties.domain.DeviceInfoSource
import com.drabenex.android.xmediator.device_properties.domain.DeviceKey
import com.drabenex.android.xmediator.device_properties.domain.propertyKey
import com.drabenex.xmediator.core.utils.logging.Category
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger

internal class WebViewInfoProvider : DeviceInfoSource {
    private var application: Application? = null

    override fun initialize(application: Application) {
        this.application = application
    }

    override fun getProperties(): Map<String, String> {
        val app = application
        // Without an application the WebView package can't be queried, so nothing is reported.
        if (app == null) {
            return emptyMap()
        }
        return try {
            val webViewPackageInfo = WebViewCompat.getCurrentWebViewPackage(app)
            // A null package info still yields both keys, each set to "unknown".
            val packageName = webViewPackageInfo?.packageName ?: "unknown"
            val packageVer = webViewPackageInfo?.versionName ?: "unknown"
            return mapOf(
                propertyKey(DeviceKey.WEB_VIEW_PACKAGE_NAME) to packageName,
                propertyKey(DeviceKey.WEB_VIEW_PACKAGE_VERSION) to packageVer
            )
        } catch (ex: Exception) {
            // The failure is only logged as a warning, with an empty text when the exception has
            // no message, and the caller gets an empty map.
            XMediatorLogger.warning(Category.default) { ex.message.orEmpty() }
            emptyMap()
        }
    }
}
