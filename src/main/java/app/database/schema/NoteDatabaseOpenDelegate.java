/*
 * Room calls these hooks to build, open, migrate and check a two-table SQLite schema for
 * NoteDatabase_Impl. On a fresh file, createAllTables runs the CREATE statements and stamps
 * room_master_table with the identity string also passed to the constructor. On every open, onOpen
 * hands the connection to the database's invalidation tracker. Before a migration, FTS sync
 * triggers are dropped. onValidateSchema compares the live tables column by column with the
 * expected layout and fails with an Expected/Found report. dropAllTables clears both tables so a
 * destructive migration can recreate them.
 */
package app.database.schema;

import androidx.annotation.NonNull;
import androidx.room.RoomOpenDelegate;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.SQLite;
import androidx.sqlite.SQLiteConnection;

import com.alvolor.all.languages.translator.free.voice.translation.database.NoteDatabase_Impl;

import java.util.HashMap;
import java.util.HashSet;

public final class NoteDatabaseOpenDelegate extends RoomOpenDelegate {
        /**
         * Generated database whose invalidation tracker onOpen initialises.
         */
        public final NoteDatabase_Impl database;

        /**
         * Nothing extra is needed after creation, because createAllTables has already built every
         * table.
         */
        @Override // androidx.room.RoomOpenDelegate
        public final void onCreate(@NonNull SQLiteConnection connection) {
        }

        public NoteDatabaseOpenDelegate(NoteDatabase_Impl noteDatabaseImpl) {
            // Schema version 2 plus two hash strings; the first equals the identity_hash value
            // that createAllTables writes, which Room compares on open to notice a schema change.
            super(2, "6fa437c27ba6204da1c9d78819e60e78", "d39e6f9f3859e2e8963031f34ed1cd82");
            this.database = noteDatabaseImpl;
        }

        @Override // androidx.room.RoomOpenDelegate
        public final void dropAllTables(@NonNull SQLiteConnection connection) {
            // IF EXISTS keeps the drop from failing when a table was never created;
            // room_master_table is not touched here.
            SQLite.execSQL(connection, "DROP TABLE IF EXISTS `SearchedHistory`");
            SQLite.execSQL(connection, "DROP TABLE IF EXISTS `conversation`");
        }

        @Override // androidx.room.RoomOpenDelegate
        public final void onOpen(@NonNull SQLiteConnection connection) {
            // Registers the connection with the invalidation tracker so observers of these tables
            // are told about writes.
            this.database.initInvalidationTracker(connection);
        }

        @Override // androidx.room.RoomOpenDelegate
        public final void createAllTables(@NonNull SQLiteConnection connection) {
            // The column list must stay in step with the expected columns in onValidateSchema, or
            // validation fails after the next open.
            SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS `SearchedHistory` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `created_at` TEXT, `srcLang` TEXT, `tarLang` TEXT, `inputWord` TEXT, `translatedWord` TEXT, `srcCode` TEXT, `tarCode` TEXT)");
            SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS `conversation` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `inputWord` TEXT, `translatedWord` TEXT, `origin` TEXT, `targetLangCode` TEXT)");
            SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
            // The fixed row id 42 holds the identity hash; INSERT OR REPLACE keeps a single row
            // even if this runs again.
            SQLite.execSQL(connection, "INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '6fa437c27ba6204da1c9d78819e60e78')");
        }

        @Override // androidx.room.RoomOpenDelegate
        public final void onPreMigrate(@NonNull SQLiteConnection connection) {
            // Removes any FTS sync triggers before migration steps run.
            DBUtil.dropFtsSyncTriggers(connection);
        }

        @Override // androidx.room.RoomOpenDelegate
        public final void onPostMigrate(@NonNull SQLiteConnection connection) {
        }

        @Override // androidx.room.RoomOpenDelegate
        @NonNull
        public final RoomOpenDelegate.ValidationResult onValidateSchema(@NonNull SQLiteConnection connection) {
            HashMap hashMap = new HashMap(8);
            // Column arguments are name, type, notNull, primary-key position (1 for id, 0 for the
            // rest), default value and created-from source; only id is not-null.
            hashMap.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
            hashMap.put("created_at", new TableInfo.Column("created_at", "TEXT", false, 0, null, 1));
            hashMap.put("srcLang", new TableInfo.Column("srcLang", "TEXT", false, 0, null, 1));
            hashMap.put("tarLang", new TableInfo.Column("tarLang", "TEXT", false, 0, null, 1));
            hashMap.put("inputWord", new TableInfo.Column("inputWord", "TEXT", false, 0, null, 1));
            hashMap.put("translatedWord", new TableInfo.Column("translatedWord", "TEXT", false, 0, null, 1));
            hashMap.put("srcCode", new TableInfo.Column("srcCode", "TEXT", false, 0, null, 1));
            hashMap.put("tarCode", new TableInfo.Column("tarCode", "TEXT", false, 0, null, 1));
            // Expects no foreign keys and no indices for this table.
            TableInfo tableInfo = new TableInfo("SearchedHistory", hashMap, new HashSet(0), new HashSet(0));
            // Reads the live table layout and compares it; any difference in name, type,
            // nullability or key position returns a failed result that shows both layouts.
            TableInfo read = TableInfo.read(connection, "SearchedHistory");
            if (!tableInfo.equals(read)) {
                return new RoomOpenDelegate.ValidationResult(false, "SearchedHistory(com.alvolor.all.languages.translator.free.voice.translation.database.SearchedHistory).\n Expected:\n" + tableInfo + "\n Found:\n" + read);
            }
            HashMap hashMap2 = new HashMap(5);
            hashMap2.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
            hashMap2.put("inputWord", new TableInfo.Column("inputWord", "TEXT", false, 0, null, 1));
            hashMap2.put("translatedWord", new TableInfo.Column("translatedWord", "TEXT", false, 0, null, 1));
            hashMap2.put("origin", new TableInfo.Column("origin", "TEXT", false, 0, null, 1));
            hashMap2.put("targetLangCode", new TableInfo.Column("targetLangCode", "TEXT", false, 0, null, 1));
            TableInfo tableInfo2 = new TableInfo("conversation", hashMap2, new HashSet(0), new HashSet(0));
            TableInfo read2 = TableInfo.read(connection, "conversation");
            // The same check for the conversation table, run only if SearchedHistory matched.
            if (!tableInfo2.equals(read2)) {
                return new RoomOpenDelegate.ValidationResult(false, "conversation(com.alvolor.all.languages.translator.free.voice.translation.models.ConversationModel).\n Expected:\n" + tableInfo2 + "\n Found:\n" + read2);
            }
            // Both tables matched, so the open proceeds.
            return new RoomOpenDelegate.ValidationResult(true, null);
        }
}
