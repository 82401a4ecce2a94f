/*
 * Reads what the app's manifest declares for the debugging suite.
 */
package com.weldedor.android.xmediator.core.debuggingsuite.shared.domain

import android.content.Context

internal interface PackageManagerService {
    fun getAppInfoMetaDataFrom(context: Context, key: String): String?
}
