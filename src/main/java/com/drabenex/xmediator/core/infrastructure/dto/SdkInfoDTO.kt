/*
 * Serializable SDK description carrying the client version and an ordered map of adapter versions.
 */
package com.drabenex.xmediator.core.infrastructure.dto

import com.google.gson.annotations.SerializedName

internal class SdkInfoDTO(
    @SerializedName("client_version")
    private val clientVersion: String?,
    @SerializedName("adapter_versions")
    private val adapterVersions: LinkedHashMap<String, String>
) {
    /**
     * A fixed literal rather than a constructor argument, so every instance serializes the same
     * value.
     */
    @SerializedName("sdk_version")
    private val sdkVersion: String = "1.145.1"
}
