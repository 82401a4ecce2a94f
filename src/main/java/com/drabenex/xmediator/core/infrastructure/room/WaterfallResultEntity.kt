/*
 * Defines the waterfall_results table, with one row per recorded network result for an ad unit and
 * ad type, holding eCPM, latency, session counter and timestamp.
 */
package com.drabenex.xmediator.core.infrastructure.room

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "waterfall_results")
data class WaterfallResultEntity(
    @PrimaryKey(autoGenerate = true)
    @ColumnInfo
    val id: Long = 0,
    @ColumnInfo(name = "ad_unit")
    val placementId: String,
    @ColumnInfo(name = "ad_type")
    val adType: String,
    @ColumnInfo(name = "network")
    val network: String,
    @ColumnInfo(name = "session_counter")
    val sessionCounter: Long,
    @ColumnInfo
    val ecpm: Float,
    @ColumnInfo
    val latency: Long,
    @ColumnInfo
    val timestamp: Long,
)
