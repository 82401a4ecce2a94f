/*
 * Creates, drops and checks the three tables of SessionStatsDatabase (version 5) for Room. The
 * tables are those the entities declare and the migrations in SessionStatsDatabase build.
 */
package com.drabenex.xmediator.core.domain.segmentation.stats.repository.room;

import androidx.annotation.NonNull;
import androidx.room.RoomOpenDelegate;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.SQLite;
import androidx.sqlite.SQLiteConnection;

import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;

/**
 * Room calls this delegate with a connection at each stage of opening. createAllTables runs for a
 * new file, onPreMigrate and onPostMigrate run around migrations, onValidateSchema checks the
 * result, and onOpen runs once the database is ready.
 */
public final class SessionStatsDatabaseOpenDelegate extends RoomOpenDelegate {
        /**
         * Kept so that onOpen can reach the public tracker set-up on the concrete database.
         */
        public final SessionStatsDatabase_Impl database;

        /**
         * Nothing extra runs after the tables are first created.
         */
        @Override // androidx.room.RoomOpenDelegate
        public final void onCreate(@NonNull SQLiteConnection connection) {
        }

        public SessionStatsDatabaseOpenDelegate(SessionStatsDatabase_Impl sessionStatsDatabaseImpl) {
            // Schema version 5, with one hash string passed as both the current and the legacy
            // identity hash. createAllTables stores the same string in room_master_table for Room
            // to compare on later opens.
            super(5, "3c80255de8234f147f91e100d36d3a87", "3c80255de8234f147f91e100d36d3a87");
            this.database = sessionStatsDatabaseImpl;
        }

        @Override // androidx.room.RoomOpenDelegate
        public final void dropAllTables(@NonNull SQLiteConnection connection) {
            // IF EXISTS keeps each drop from failing when the table is absent. room_master_table
            // is not dropped here.
            SQLite.execSQL(connection, "DROP TABLE IF EXISTS `segmentation_session_stats`");
            SQLite.execSQL(connection, "DROP TABLE IF EXISTS `purchases`");
            SQLite.execSQL(connection, "DROP TABLE IF EXISTS `impressions`");
        }

        @Override // androidx.room.RoomOpenDelegate
        public final void onOpen(@NonNull SQLiteConnection connection) {
            this.database.initInvalidationTracker(connection);
        }

        @Override // androidx.room.RoomOpenDelegate
        public final void createAllTables(@NonNull SQLiteConnection connection) {
            // The column order here is the order SessionStatsInsertAdapter binds in. nat_imps and
            // sum_nat_ecpm are the only session-stats columns with defaults, yet the adapter still
            // sets both explicitly.
            SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS `segmentation_session_stats` (`session_id` TEXT NOT NULL, `started_at` INTEGER NOT NULL, `active_duration` INTEGER NOT NULL, `total_duration` INTEGER NOT NULL, `ban_imps` INTEGER NOT NULL, `sum_ban_ecpm` REAL NOT NULL, `itt_imps` INTEGER NOT NULL, `sum_itt_ecpm` REAL NOT NULL, `itt_closes` INTEGER NOT NULL, `sum_itt_duration` INTEGER NOT NULL, `rew_imps` INTEGER NOT NULL, `sum_rew_ecpm` REAL NOT NULL, `rew_closes` INTEGER NOT NULL, `sum_rew_duration` INTEGER NOT NULL, `apo_imps` INTEGER NOT NULL, `sum_apo_ecpm` REAL NOT NULL, `apo_closes` INTEGER NOT NULL, `sum_apo_duration` INTEGER NOT NULL, `nat_imps` INTEGER NOT NULL DEFAULT 0, `sum_nat_ecpm` REAL NOT NULL DEFAULT 0.0, PRIMARY KEY(`session_id`))");
            // This index supports the started_at range filter used by getReportInRange.
            SQLite.execSQL(connection, "CREATE INDEX IF NOT EXISTS `index_segmentation_session_stats_started_at` ON `segmentation_session_stats` (`started_at`)");
            // purchases and impressions each get a date index. amount_usd, sku and name are the
            // nullable purchase columns, and onValidateSchema expects exactly this shape.
            SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS `purchases` (`id` TEXT NOT NULL, `session_id` TEXT NOT NULL, `date` INTEGER NOT NULL, `amount` REAL NOT NULL, `currency` TEXT NOT NULL, `amount_usd` REAL, `sku` TEXT, `name` TEXT, PRIMARY KEY(`id`))");
            SQLite.execSQL(connection, "CREATE INDEX IF NOT EXISTS `index_purchases_date` ON `purchases` (`date`)");
            SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS `impressions` (`id` TEXT NOT NULL, `session_id` TEXT NOT NULL DEFAULT '', `date` INTEGER NOT NULL, `placement_id` TEXT NOT NULL, `ad_type` TEXT NOT NULL, `ecpm` REAL NOT NULL, `ad_space` TEXT, `duration` INTEGER, PRIMARY KEY(`id`))");
            SQLite.execSQL(connection, "CREATE INDEX IF NOT EXISTS `index_impressions_date` ON `impressions` (`date`)");
            // Room's bookkeeping table. INSERT OR REPLACE keeps a single row under its fixed id,
            // holding the hash given to the constructor.
            SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
            SQLite.execSQL(connection, "INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '3c80255de8234f147f91e100d36d3a87')");
        }

        @Override // androidx.room.RoomOpenDelegate
        public final void onPreMigrate(@NonNull SQLiteConnection connection) {
            // A library routine that removes FTS sync triggers before migrations run.
            DBUtil.dropFtsSyncTriggers(connection);
        }

        @Override // androidx.room.RoomOpenDelegate
        public final void onPostMigrate(@NonNull SQLiteConnection connection) {
        }

        @Override // androidx.room.RoomOpenDelegate
        @NonNull
        public final RoomOpenDelegate.ValidationResult onValidateSchema(@NonNull SQLiteConnection connection) {
            // Builds the expected purchases schema. It has eight columns: id is primary-key
            // position 1, every other column has position 0, and nullability matches the CREATE
            // TABLE statement.
            HashMap hashMap = new HashMap(8);
            hashMap.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, 1));
            hashMap.put("session_id", new TableInfo.Column("session_id", "TEXT", true, 0, null, 1));
            hashMap.put("date", new TableInfo.Column("date", "INTEGER", true, 0, null, 1));
            hashMap.put("amount", new TableInfo.Column("amount", "REAL", true, 0, null, 1));
            hashMap.put("currency", new TableInfo.Column("currency", "TEXT", true, 0, null, 1));
            hashMap.put("amount_usd", new TableInfo.Column("amount_usd", "REAL", false, 0, null, 1));
            hashMap.put("sku", new TableInfo.Column("sku", "TEXT", false, 0, null, 1));
            hashMap.put("name", new TableInfo.Column("name", "TEXT", false, 0, null, 1));
            // One non-unique, ascending index on date. The empty set passed next means no foreign
            // keys are expected.
            HashSet indices = new HashSet(1);
            indices.add(new TableInfo.Index("index_purchases_date", false, Collections.singletonList("date"), Collections.singletonList("ASC")));
            TableInfo tableInfo = new TableInfo("purchases", hashMap, new HashSet(0), indices);
            // Reads the live table description and compares by equality. Any difference in
            // columns, types, nullability, keys or indices yields an invalid result whose message
            // carries both descriptions.
            TableInfo read = TableInfo.read(connection, "purchases");
            if (!tableInfo.equals(read)) {
                return new RoomOpenDelegate.ValidationResult(false, "purchases(com.drabenex.xmediator.core.domain.segmentation.purchases.repository.room.PurchaseEntity).\n Expected:\n" + tableInfo + "\n Found:\n" + read);
            }
            return new RoomOpenDelegate.ValidationResult(true, null);
        }
}
