/*
 * What the integration report shows: the SDK not started, its start failed, or the adapters found
 * and missing for the networks it named.
 */
package com.weldedor.android.xmediator.core.debuggingsuite.loomit.report.domain

import com.weldedor.android.xmediator.core.debuggingsuite.shared.domain.NetworkStatus

sealed interface NetworkInfo {
    data object SdkNotInitialized : NetworkInfo
    data object Failed : NetworkInfo
    data class Success(
        val successAdapters: List<NetworkStatus.Successful>,
        val missingAdapters: List<NetworkStatus.MissingAdapter>,
    ) : NetworkInfo {
        fun hasNoAdapters(): Boolean = successAdapters.isEmpty() && missingAdapters.isEmpty()
    }
}
