/*
 * The impressions DAO that SessionStatsDatabase declares. No built code queries impressions.
 */
package com.drabenex.xmediator.core.domain.segmentation.impressions.repository.room

import androidx.room.Dao

@Dao
internal interface ImpressionDao
