/*
 * Declares the Room database over the waterfall_results and NetworkEntity tables at schema version
 * 5, without exporting the schema, and provides its data-access object through waterfallDao.
 */
package com.drabenex.xmediator.core.infrastructure.room

import androidx.room.Database
import androidx.room.RoomDatabase
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers

@Database(
    entities = [WaterfallResultEntity::class, NetworkEntity::class],
    version = 5,
    exportSchema = false,
)
internal abstract class XMediatorDatabase : RoomDatabase() {

    companion object {
        private val scope = CoroutineScope(Dispatchers.IO)

        private var instance: XMediatorDatabase? = null

    }

    abstract fun waterfallDao(): PrivacyFormListener
}
