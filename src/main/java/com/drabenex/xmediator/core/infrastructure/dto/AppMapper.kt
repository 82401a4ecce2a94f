/*
 * Turns the app's details into the app section of the SDK's reports.
 */
package com.drabenex.xmediator.core.infrastructure.dto

import com.drabenex.xmediator.core.domain.core.AppDetails

internal object AppMapper {
    fun toApp(appDetails: AppDetails) = AppDto(appDetails.bundleId, appDetails.appVersion)
}
