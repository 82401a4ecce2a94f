/*
 * Room database holding the searched-history table and the conversation table at schema version 2,
 * handed out as one lazily built instance stored in a file named "db_task". Opening a version 1
 * file runs migration1To2, which only creates the conversation table and leaves the existing
 * history rows untouched.
 */
package com.alvolor.all.languages.translator.free.voice.translation.database;

import android.content.Context;

import androidx.room.Database;
import androidx.room.Room;
import androidx.room.RoomDatabase;
import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

import com.alvolor.all.languages.translator.free.voice.translation.models.ConversationModel;

import app.database.schema.ConversationDao;
import app.database.schema.HistoryDao;
import app.database.schema.SearchedHistoryEntity;

@Database(entities = {SearchedHistoryEntity.class, ConversationModel.class}, version = 2, exportSchema = false)
public abstract class NoteDatabase extends RoomDatabase {

    public static NoteDatabase instance;
    public abstract HistoryDao searchedHistoryDao();
    public abstract ConversationDao conversationDao();

    public static synchronized NoteDatabase getInstance(Context context) {
        if (instance == null)
            instance = Room.databaseBuilder(context, NoteDatabase.class, "db_task").addMigrations(migration1To2).build();

        return instance;
    }

    // The column names, types, nullability and primary key in this statement must match what Room
    // derives from ConversationModel, or Room's schema check fails when the migrated database is
    // opened.
    public static final Migration migration1To2 = new Migration(1, 2) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {
            database.execSQL("CREATE TABLE IF NOT EXISTS `conversation` (`inputWord` TEXT, `translatedWord` TEXT," +
                    "`id` INTEGER NOT NULL,`origin` TEXT,`targetLangCode` TEXT, PRIMARY KEY(`id`))");
        }
    };
}
