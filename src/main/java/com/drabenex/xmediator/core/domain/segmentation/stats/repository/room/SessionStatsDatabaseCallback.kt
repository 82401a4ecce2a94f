/*
 * A Room lifecycle callback that only writes debug logs; the database factory registers a single
 * shared instance of it.
 */
package com.drabenex.xmediator.core.domain.segmentation.stats.repository.room

import androidx.room.RoomDatabase
import androidx.sqlite.db.SupportSQLiteDatabase
import com.drabenex.xmediator.core.utils.logging.Category
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger

private val Category.Companion.sessionStatsDatabase: Category
    get() = Category("SESSION_STATS_DATABASE")

internal class SessionStatsDatabaseCallback : RoomDatabase.Callback() {

    /**
     * This runs only when the database file is first created, and in that case no migration runs.
     */
    override fun onCreate(db: SupportSQLiteDatabase) {
        XMediatorLogger.debug(Category.sessionStatsDatabase) { "Created database" }
    }

    override fun onDestructiveMigration(db: SupportSQLiteDatabase) {
        XMediatorLogger.debug(Category.sessionStatsDatabase) { "Destructive migration was triggered" }
    }

    /**
     * This runs on every open, including after creation or migration.
     */
    override fun onOpen(db: SupportSQLiteDatabase) {
        XMediatorLogger.debug(Category.sessionStatsDatabase) { "Opened database" }
    }

}
