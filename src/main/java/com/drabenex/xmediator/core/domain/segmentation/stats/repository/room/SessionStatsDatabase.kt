/*
 * Declares the Room database that stores session statistics, purchases and impressions in one
 * file, and builds it with a logging callback and an explicit chain of migrations. The factory is
 * the entry point, and the companion holds the SQL each migration runs. Room applies the
 * migrations in sequence, from the installed version up to the declared one.
 */
package com.drabenex.xmediator.core.domain.segmentation.stats.repository.room

import android.app.Application
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase
import com.drabenex.xmediator.core.domain.segmentation.impressions.repository.room.ImpressionDao
import com.drabenex.xmediator.core.domain.segmentation.impressions.repository.room.ImpressionEntity
import com.drabenex.xmediator.core.domain.segmentation.purchases.repository.room.PurchaseDao
import com.drabenex.xmediator.core.domain.segmentation.purchases.repository.room.PurchaseEntity

/**
 * The version must equal the end of the last migration. Raising it without adding a Migration
 * leaves Room with no path for existing installs, and since no destructive fallback is configured,
 * opening the database then fails.
 */
@Database(
    entities = [SessionStatsEntity::class, PurchaseEntity::class, ImpressionEntity::class],
    exportSchema = true,
    version = 5
)
internal abstract class SessionStatsDatabase : RoomDatabase() {

    abstract fun sessionStatsDao(): SessionStatsDao
    abstract fun purchaseDao(): PurchaseDao
    abstract fun impressionDao(): ImpressionDao

    internal object SessionStatsDatabaseFactory {

        /**
         * Each call builds a separate database instance over the same file name.
         */
        @JvmStatic
        fun create(context: Application): SessionStatsDatabase =
            Room.databaseBuilder(
                context.applicationContext, SessionStatsDatabase::class.java,
                "session_stats_database"
            )
                .addCallback(CALLBACK)
                .addMigrations(*MIGRATIONS)
                .build()

    }

    companion object {
        private val CALLBACK = SessionStatsDatabaseCallback()

        /**
         * Room validates the schema against the entities after migrating, so these statements must
         * match the entity definitions column for column, including nullability.
         */
        private val CREATE_PURCHASES_TABLE_QUERY = """
            CREATE TABLE IF NOT EXISTS purchases(
                id TEXT NOT NULL,
                session_id TEXT NOT NULL,
                date INTEGER NOT NULL,
                amount REAL NOT NULL,
                currency TEXT NOT NULL,
                amount_usd REAL,
                sku TEXT,
                name TEXT,
                PRIMARY KEY(id)
            )
        """.trimIndent()

        private const val CREATE_PURCHASES_INDEX_QUERY =
            "CREATE INDEX IF NOT EXISTS `index_purchases_date` ON `purchases` (`date`)"

        private val CREATE_IMPRESSIONS_TABLE_QUERY = """
            CREATE TABLE IF NOT EXISTS impressions(
                id TEXT NOT NULL,
                date INTEGER NOT NULL,
                placement_id TEXT NOT NULL,
                ad_type TEXT NOT NULL,
                ecpm REAL NOT NULL,
                ad_space TEXT,
                duration INTEGER,
                PRIMARY KEY(id)
            )
        """.trimIndent()

        private const val CREATE_IMPRESSIONS_INDEX_QUERY =
            "CREATE INDEX IF NOT EXISTS `index_impressions_date` ON `impressions` (`date`)"

        /**
         * There is one step per version, so an install at any version from 1 to 4 can be walked up
         * to 5.
         */
        private val MIGRATIONS = arrayOf(object : Migration(1, 2) {
            override fun migrate(db: SupportSQLiteDatabase) {
                db.execSQL(CREATE_PURCHASES_TABLE_QUERY)
                db.execSQL(CREATE_PURCHASES_INDEX_QUERY)
            }
        }, object : Migration(2, 3) {
            override fun migrate(db: SupportSQLiteDatabase) {
                db.execSQL(CREATE_IMPRESSIONS_TABLE_QUERY)
                db.execSQL(CREATE_IMPRESSIONS_INDEX_QUERY)
            }
        }, object : Migration(3, 4) {
            override fun migrate(db: SupportSQLiteDatabase) {
                // The impressions table is rebuilt rather than altered: a copy with the new
                // session_id column is created and filled, then swapped in by a drop and a rename.
                db.execSQL("""
                    CREATE TABLE impressions_new(
                        id TEXT NOT NULL,
                        session_id TEXT NOT NULL DEFAULT '',
                        date INTEGER NOT NULL,
                        placement_id TEXT NOT NULL,
                        ad_type TEXT NOT NULL,
                        ecpm REAL NOT NULL,
                        ad_space TEXT,
                        duration INTEGER,
                        PRIMARY KEY(id)
                    )
                """.trimIndent())
                // Rows that existed before this version get an empty session id, since the old
                // table carries none.
                db.execSQL("""
                    INSERT INTO impressions_new (id, session_id, date, placement_id, ad_type, ecpm, ad_space, duration)
                    SELECT id, '' as session_id, date, placement_id, ad_type, ecpm, ad_space, duration
                    FROM impressions
                """.trimIndent())
                db.execSQL("DROP TABLE impressions")
                db.execSQL("ALTER TABLE impressions_new RENAME TO impressions")
                // Dropping the old table also dropped its date index, so the index is recreated on
                // the renamed table.
                db.execSQL(CREATE_IMPRESSIONS_INDEX_QUERY)
            }
        }, object : Migration(4, 5) {
            override fun migrate(db: SupportSQLiteDatabase) {
                // NOT NULL with a default lets SQLite add the column to existing rows, which then
                // read as zero, matching the entity's defaults.
                db.execSQL("ALTER TABLE segmentation_session_stats ADD COLUMN nat_imps INTEGER NOT NULL DEFAULT 0")
                db.execSQL("ALTER TABLE segmentation_session_stats ADD COLUMN sum_nat_ecpm REAL NOT NULL DEFAULT 0.0")
            }
        })
    }

}
