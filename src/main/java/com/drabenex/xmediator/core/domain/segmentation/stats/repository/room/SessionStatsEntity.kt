/*
 * Defines the Room row that holds per-session segmentation statistics: one row per session id,
 * with the session's start time and durations, plus per-format counters of impressions, closes,
 * summed eCPM and summed durations.
 */
package com.drabenex.xmediator.core.domain.segmentation.stats.repository.room

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * Every counter defaults to zero, so a row can be built from the id, start time and durations
 * alone. Values are kept as running sums beside their counts rather than as averages. The nat
 * columns were added by the 4 to 5 migration with matching zero defaults, and started_at is
 * indexed.
 */
@Entity(tableName = "segmentation_session_stats")
internal data class SessionStatsEntity(
    @field:ColumnInfo(name = "session_id") @field:PrimaryKey val sessionId: String,
    @field:ColumnInfo(name = "started_at", index = true) val startedAt: Long,
    @field:ColumnInfo(name = "active_duration") val activeDuration: Long,
    @field:ColumnInfo(name = "total_duration") val totalDuration: Long,
    @field:ColumnInfo(name = "ban_imps") val banImps: Int = 0,
    @field:ColumnInfo(name = "sum_ban_ecpm") val sumBanEcpm: Double = 0.0,
    @field:ColumnInfo(name = "itt_imps") val ittImps: Int = 0,
    @field:ColumnInfo(name = "sum_itt_ecpm") val sumIttEcpm: Double = 0.0,
    @field:ColumnInfo(name = "itt_closes") val ittCloses: Int = 0,
    @field:ColumnInfo(name = "sum_itt_duration") val sumIttDuration: Long = 0L,
    @field:ColumnInfo(name = "rew_imps") val rewImps: Int = 0,
    @field:ColumnInfo(name = "sum_rew_ecpm") val sumRewEcpm: Double = 0.0,
    @field:ColumnInfo(name = "rew_closes") val rewCloses: Int = 0,
    @field:ColumnInfo(name = "sum_rew_duration") val sumRewDuration: Long = 0L,
    @field:ColumnInfo(name = "apo_imps") val apoImps: Int = 0,
    @field:ColumnInfo(name = "sum_apo_ecpm") val sumApoEcpm: Double = 0.0,
    @field:ColumnInfo(name = "apo_closes") val apoCloses: Int = 0,
    @field:ColumnInfo(name = "sum_apo_duration") val sumApoDuration: Long = 0L,
    @field:ColumnInfo(name = "nat_imps") val natImps: Int = 0,
    @field:ColumnInfo(name = "sum_nat_ecpm") val sumNatEcpm: Double = 0.0
)
