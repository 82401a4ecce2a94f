/*
 * Reads a meta-data value of the app's <application> entry through the package manager; a missing
 * package or key gives null.
 */
package com.weldedor.android.xmediator.core.debuggingsuite.shared.infrastructure

import android.content.Context
import android.content.pm.PackageManager
import com.drabenex.xmediator.core.utils.logging.Category
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger
import com.weldedor.android.xmediator.core.debuggingsuite.shared.domain.PackageManagerService

internal class PackageManagerServiceDefault : PackageManagerService {
    override fun getAppInfoMetaDataFrom(context: Context, key: String): String? = try {
        context.packageManager
            .getApplicationInfo(context.packageName, PackageManager.GET_META_DATA)
            .metaData?.get(key)?.toString()
    } catch (e: PackageManager.NameNotFoundException) {
        XMediatorLogger.debug(Category.debuggingSuite) { "Package not found: ${e.message}" }
        null
    }
}
