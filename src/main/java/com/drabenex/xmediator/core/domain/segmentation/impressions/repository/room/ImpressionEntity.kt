/*
 * One impression row of SessionStatsDatabase's impressions table, with the columns the migrations
 * create.
 */
package com.drabenex.xmediator.core.domain.segmentation.impressions.repository.room

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * Maps to the impressions table with id as the primary key, so a second row with an existing id
 * conflicts; date gets its own index, and ad_space and duration are the only columns that may hold
 * NULL.
 */
@Entity(tableName = "impressions")
internal data class ImpressionEntity(
    @PrimaryKey
    @ColumnInfo(name = "id")
    val id: String,
    @ColumnInfo(name = "session_id", defaultValue = "''")
    val sessionId: String,
    @ColumnInfo(name = "date", index = true)
    val date: Long,
    @ColumnInfo(name = "placement_id")
    val placementId: String,
    @ColumnInfo(name = "ad_type")
    val adType: String,
    @ColumnInfo(name = "ecpm")
    val ecpm: Double,
    @ColumnInfo(name = "ad_space")
    val adSpace: String?,
    @ColumnInfo(name = "duration")
    val duration: Long?
)
