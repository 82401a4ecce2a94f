/*
 * The cache report settings of the ad repository in the init answer ("cre"); no reader takes
 * anything from them yet.
 */
package com.drabenex.xmediator.core.infrastructure.dto

import com.drabenex.xmediator.core.domain.adprovider.adrepository.entities.AppScope

internal class CacheReportConfigDTO {
    fun toDomain() = AppScope()
}
