/*
 * Implements HistoryDao on the note database. insert and deleteAll run their action objects
 * through DBUtil.performBlocking as blocking writes inside a transaction, and getAllHistory builds
 * a LiveData query over SearchedHistory through the invalidation tracker.
 */
package app.database.schema;

import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;
import androidx.room.util.DBUtil;
import androidx.sqlite.SQLiteConnection;
import androidx.sqlite.SQLiteStatement;
import com.alvolor.all.languages.translator.free.voice.translation.database.NoteDatabase_Impl;

import java.util.List;

import kotlin.jvm.functions.Function1;

public final class HistoryDao_Impl implements HistoryDao {
    public final NoteDatabase_Impl database;
    public final SearchedHistoryInsertAdapter insertAdapter;

    public HistoryDao_Impl(@NonNull final NoteDatabase_Impl noteDatabase) {
        database = noteDatabase;
        insertAdapter = new SearchedHistoryInsertAdapter();
        new SearchedHistoryDeleteAdapter();
        new SearchedHistoryUpdateAdapter();

    }

    @Override
    public final Long insert(final SearchedHistoryEntity search) {
        final Function1<SQLiteConnection, Long> insertAction = connection -> insertAdapter.insertAndReturnId(connection, search);
        // The value that performBlocking returns is cast to Long and handed back as insert's
        // result.
        return (Long) DBUtil.performBlocking(database, false, true, insertAction);

    }

    @Override
    public final LiveData<List<SearchedHistoryEntity>> getAllHistory() {
        final String tableName = "SearchedHistory";
        SearchedHistoryLoader historyLoader = new SearchedHistoryLoader();

        // false asks for a query outside a transaction, unlike the conversation getAll; the
        // LiveData runs the query again when SearchedHistory changes.
        return database.getInvalidationTracker()
                .createLiveData(new String[]{tableName},false,historyLoader);
    }

    @Override
    public void deleteAll() {
        final Function1<SQLiteConnection, Object> deleteAllAction = connection -> {
            final SQLiteStatement statement = connection.prepare("DELETE FROM SearchedHistory");
            try {
                statement.step();
            } finally {
                statement.close();
            }
            return null;
        };
        DBUtil.performBlocking(database, false, true,deleteAllAction);

    }
}
