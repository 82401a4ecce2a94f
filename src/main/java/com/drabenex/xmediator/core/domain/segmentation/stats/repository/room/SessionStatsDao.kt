/*
 * The session-stats DAO that SessionStatsDatabase declares. Its queries (SessionStatsDao.java) wait
 * with the session-stats repository, which is not in the build.
 */
package com.drabenex.xmediator.core.domain.segmentation.stats.repository.room

import androidx.room.Dao

@Dao
internal interface SessionStatsDao
