/*
 * Builds the SDK info payload from AppDetails' client and adapter versions.
 */
package com.drabenex.xmediator.core.infrastructure.dto

import com.drabenex.xmediator.core.domain.core.AppDetails

// AppDetails holds the adapter versions as adapter name to version text.
@Suppress("UNCHECKED_CAST")
internal fun AppDetails.toSdkInfo() = SdkInfoDTO(clientVersion, adapterVersions as LinkedHashMap<String, String>)
