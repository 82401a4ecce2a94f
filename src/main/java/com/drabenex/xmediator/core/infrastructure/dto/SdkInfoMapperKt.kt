/*
 * Builds the SDK info payload from AppDetails' client and adapter versions.
 */
package com.drabenex.xmediator.core.infrastructure.dto

import com.drabenex.xmediator.core.domain.core.AppDetails

internal fun AppDetails.toSdkInfo() = SdkInfoDTO(clientVersion, adapterVersions)
