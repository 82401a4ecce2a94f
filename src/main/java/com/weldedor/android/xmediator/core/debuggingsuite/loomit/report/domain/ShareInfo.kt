/*
 * Builds a Gson-serializable summary of ad adapters, split into integrated ones and ones missing
 * an integration. It can be built from a NetworkInfo result or from a list of NetworkStatus
 * entries, and each entry is converted into an AdapterShareInfo.
 */
package com.weldedor.android.xmediator.core.debuggingsuite.loomit.report.domain

import com.google.gson.annotations.SerializedName
import com.weldedor.android.xmediator.core.debuggingsuite.shared.domain.NetworkStatus

/**
 * The SerializedName values fix the JSON keys, so renaming a property does not change the output.
 */
class ShareInfo private constructor(
    @SerializedName("integratedAdapters")
    val integratedAdapters: List<AdapterShareInfo>?,
    @SerializedName("missingIntegration")
    val missingIntegration: List<AdapterShareInfo>?
) {
    companion object {
        fun from(networkInfo: NetworkInfo): ShareInfo {
            // Any result other than Success leaves both lists null, which Gson omits by default.
            val (integrated, missings) = when (networkInfo) {
                is NetworkInfo.Success -> {
                    networkInfo.successAdapters.map { AdapterShareInfo.from(it) } to
                    networkInfo.missingAdapters.map { AdapterShareInfo.from(it) }
                }
                else -> null to null
            }
            return ShareInfo(integrated, missings)
        }

        /**
         * Statuses that are neither Successful nor MissingAdapter are dropped, and an empty input
         * yields two empty lists rather than nulls.
         */
        fun from(networkInfo: List<NetworkStatus>): ShareInfo {
            val integrated = networkInfo.filterIsInstance<NetworkStatus.Successful>()
                .map { AdapterShareInfo.from(it) }
            val missings = networkInfo.filterIsInstance<NetworkStatus.MissingAdapter>()
                .map { AdapterShareInfo.from(it) }
            return ShareInfo(integrated, missings)
        }
    }

    class AdapterShareInfo private constructor(
        @SerializedName("partnerName")
        val partnerName: String?,
        @SerializedName("adapterVersion")
        val adapterVersion: String? = null,
        @SerializedName("sdkVersion")
        val sdkVersion: String? = null
    ) {
        companion object {
            fun from(adapter: NetworkStatus.Successful): AdapterShareInfo {
                return AdapterShareInfo(adapter.name, adapter.adapterVersion, adapter.sdkVersion)
            }

            fun from(adapter: NetworkStatus.MissingAdapter): AdapterShareInfo {
                // A missing adapter carries only its name, so both version fields stay null.
                return AdapterShareInfo(adapter.name)
            }
        }
    }
}
