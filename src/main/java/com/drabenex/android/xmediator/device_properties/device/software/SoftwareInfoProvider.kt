/*
 * Collects OS version, user agent and locale values into a string map keyed by lowercased
 * DeviceKey names. initialize must run first: it keeps the application for locale lookups and
 * caches the WebView default user agent once, so before it runs those entries come out empty.
 * collectInfo builds a base map and then two tiered maps, which are filled only when the fixed
 * info level's ordinal reaches 2 or 3.
 */
package com.drabenex.android.xmediator.device_properties.device.software

import android.app.Application
import android.os.Build
import android.webkit.WebSettings
import com.drabenex.android.xmediator.device_properties.domain.DeviceInfoSource
import com.drabenex.android.xmediator.device_properties.domain.DeviceKey
import com.drabenex.android.xmediator.device_properties.domain.InfoLevel
import com.drabenex.android.xmediator.device_properties.domain.propertyKey

internal class SoftwareInfoProvider : DeviceInfoSource {

    private var application: Application? = null
    private var userAgent: String? = null
    /**
     * Fixed for every instance; its ordinal is the only thing that decides whether the tiered
     * entries below get added.
     */
    private val infoLevel = InfoLevel.LOW

    override fun initialize(application: Application) {
        this.application = application
        // getDefaultUserAgent can throw, and any exception here leaves an empty user agent instead
        // of failing initialization.
        userAgent = try {
            WebSettings.getDefaultUserAgent(application)
        } catch (e: Exception) {
            ""
        }
    }

    override fun getProperties(): Map<String, String> {
        // Country and language both come from the first locale of the current configuration, and
        // each is empty while no application is set.
        val mainProperties = mapOf(
            propertyKey(DeviceKey.SOFTWARE_OS_VERSION) to Build.VERSION.RELEASE.toString(),
            propertyKey(DeviceKey.SOFTWARE_OS_VERSION_RELEASE) to Build.VERSION.RELEASE.toString(),
            propertyKey(DeviceKey.SOFTWARE_USER_AGENT) to (userAgent ?: ""),
            propertyKey(DeviceKey.SOFTWARE_COUNTRY) to (application?.resources?.configuration?.locales?.get(0)?.country ?: ""),
            propertyKey(DeviceKey.SOFTWARE_LANGUAGE) to (application?.resources?.configuration?.locales?.get(0)?.language ?: "")
        )

        // Extra details are only added for the higher info levels
        val levelMedProperties = buildMap {
            if (infoLevel.ordinal >= 2) {
                put(
                    propertyKey(DeviceKey.SOFTWARE_OS_VERSION_SECURITY_PATCH),
                    Build.VERSION.SECURITY_PATCH.toString()
                )
                put(
                    propertyKey(DeviceKey.SOFTWARE_OS_VERSION_INCREMENTAL),
                    Build.VERSION.INCREMENTAL.toString()
                )
            }
        }

        val levelHighProperties = buildMap {
            if (infoLevel.ordinal >= 3) {
                put(
                    propertyKey(DeviceKey.SOFTWARE_OS_VERSION_CODENAME),
                    Build.VERSION.CODENAME.toString()
                )
                put(
                    propertyKey(DeviceKey.SOFTWARE_OS_VERSION_PREVIEW_SDK_INT),
                    Build.VERSION.PREVIEW_SDK_INT.toString()
                )
            }
        }

        // Each map uses different keys, so joining them with plus only adds entries and never
        // overwrites one.
        return mainProperties + levelMedProperties + levelHighProperties
    }
}
