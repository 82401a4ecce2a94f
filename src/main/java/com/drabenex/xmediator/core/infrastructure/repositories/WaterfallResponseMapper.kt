/*
 * Converts a waterfall response DTO into the domain Waterfall, attaches the caller's AdLifecycle,
 * and substitutes defaults for absent optional fields.
 */
package com.drabenex.xmediator.core.infrastructure.repositories

import com.drabenex.xmediator.core.domain.banner.RefreshInterval
import com.drabenex.xmediator.core.domain.waterfall.entities.AdLifecycle
import com.drabenex.xmediator.core.domain.waterfall.entities.result.Waterfall
import com.drabenex.xmediator.core.domain.waterfall.entities.result.WaterfallInfo
import com.drabenex.xmediator.core.infrastructure.dto.WaterfallResponseDTO
import kotlin.time.DurationUnit
import kotlin.time.toDuration

internal object WaterfallResponseMapper {
    internal fun toWaterfallResult(waterfallResponseDto: WaterfallResponseDTO, adLifecycle: AdLifecycle): Waterfall =
        with(waterfallResponseDto) {
            // Missing confidence gives threshold -1 and timeout Long.MAX_VALUE. A refreshMillis of
            // 0 disables auto refresh; otherwise, for example, refreshMillis 30000 with
            // delayMillis 0 or null becomes Milliseconds(30000, noFillRetry 1).
            // serverBidsInstanceCaching defaults to false, and resolutionExtraTime stays null when
            // absent.
            Waterfall(
                id = id,
                adLifecycle = adLifecycle,
                items = items.map { it.toDomain() },
                threshold = confidence?.threshold?.toInt() ?: -1,
                timeout = confidence?.timeout ?: Long.MAX_VALUE,
                autoRefresh = refreshMillis
                    .takeIf { it != 0L }
                    ?.let { refreshIntervalMillis ->
                        RefreshInterval.Milliseconds(
                            waterfallRefresh = refreshIntervalMillis,
                            noFillRetry = delayMillis?.takeIf { it != 0L } ?: 1L,
                        )
                    } ?: RefreshInterval.Disabled,
                notifyParameters = notifyParams,
                nextPhase = nextPhase?.toDomain(),
                serverBidsInstanceCaching = serverBidsInstanceCaching ?: false,
                cacheInfo = WaterfallInfo(cacheInfo),
                // timeout from backend is in Millis
                resolutionExtraTime = resolutionExtraTime?.toDuration(DurationUnit.MILLISECONDS)
            )
        }
}
