/*
 * Gathers device data for a user sync. The ids are always empty strings. The metadata comes from
 * Build fields, the app's package entry and the first configured locale, and each reader falls
 * back to "" instead of null.
 */
package com.talnevia.elysiumsdk.apis

import android.content.Context
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.os.Build
import java.util.Locale

/**
 * Collects device fields for user sync. [collectMetadata] fills platform, OS version, device and app;
 * [collectIds] returns empty ids.
 */
internal object UserSyncDeviceCollector {

    fun collectIds(): UserSyncIds = UserSyncIds("", "")

    /**
     * The application context makes the package name and resources those of the app, whatever
     * Context is passed in.
     */
    fun collectMetadata(context: Context): UserSyncMetadata {
        val app = context.applicationContext
        val osVersion = Build.VERSION.RELEASE ?: ""
        val deviceSlug = deviceModelLabel()
        val appVersion = readVersionName(app)
        return UserSyncMetadata(
            platform = "android",
            osVersion = osVersion,
            device = deviceSlug,
            appVersion = appVersion,
            locale = readLocaleTag(app)
        )
    }

    /**
     * If `Build.MODEL` does not already start with `Build.MANUFACTURER`, prefix
     * the manufacturer and join with `_`. Spaces become `_`.
     */
    private fun deviceModelLabel(): String {
        val manufacturer = (Build.MANUFACTURER ?: "").trim()
        val model = (Build.MODEL ?: "").trim()
        if (manufacturer.isEmpty()) {
            return model
        }
        // Example: "Google" with "Pixel 7" gives "Google_Pixel_7", and "samsung" with "Samsung
        // SM-A515F" matches case-insensitively and gives "Samsung_SM-A515F".
        return if (model.startsWith(manufacturer, ignoreCase = true)) {
            model.replace(' ', '_')
        } else {
            "${manufacturer}_$model".replace(' ', '_')
        }
    }

    @Suppress("DEPRECATION")
    private fun readVersionName(context: Context): String {
        // A missing package or a null versionName gives "".
        return try {
            // API 33 and later use the PackageInfoFlags overload, and older levels use the
            // int-flags form.
            @Suppress("DEPRECATION")
            val pi: PackageInfo = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                context.packageManager.getPackageInfo(
                    context.packageName,
                    android.content.pm.PackageManager.PackageInfoFlags.of(0L)
                )
            } else {
                context.packageManager.getPackageInfo(context.packageName, 0)
            }
            pi.versionName ?: ""
        } catch (e: PackageManager.NameNotFoundException) {
            ""
        }
    }

    private fun readLocaleTag(context: Context): String {
        // Only the first locale in the list is read. For example, en_US gives "en-us", and a
        // language with no country gives just "fr".
        val current = context.resources.configuration.locales[0]
        return if (current.country.isNotEmpty()) {
            "${current.language.lowercase(Locale.ROOT)}-${current.country.lowercase(Locale.ROOT)}"
        } else {
            current.language.lowercase(Locale.ROOT)
        }
    }
}
