/*
 * Implements ConversationDao on the note database. Insert and delete each wrap their model in an
 * action object and run it through DBUtil.performBlocking, which holds the calling thread until
 * the write ends. getAll hands ConversationLoader to the invalidation tracker to build a LiveData
 * query.
 */
package app.database.schema;

import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;
import androidx.room.util.DBUtil;
import androidx.sqlite.SQLiteConnection;

import com.alvolor.all.languages.translator.free.voice.translation.database.NoteDatabase_Impl;
import com.alvolor.all.languages.translator.free.voice.translation.models.ConversationModel;

import kotlin.jvm.functions.Function1;

import java.util.List;

public final class ConversationDao_Impl implements ConversationDao {

    public final NoteDatabase_Impl database;
    public final ConversationInsertAdapter insertAdapter;
    public final ConversationDeleteAdapter deleteAdapter;

    public ConversationDao_Impl(@NonNull final NoteDatabase_Impl noteDatabase) {
        database = noteDatabase;
        insertAdapter = new ConversationInsertAdapter();
        deleteAdapter = new ConversationDeleteAdapter();
    }

    @Override
    public final void insert(final ConversationModel model) {
        final ConversationInsertAction insertAction = new ConversationInsertAction(this, model);
                // The false and true arguments ask for a writable connection inside a transaction,
                // which matches @Transaction on the interface.
                DBUtil.performBlocking(database, false, true,insertAction);
    }

    @Override
    public final void delete(final ConversationModel model) {
        final Function1<SQLiteConnection, Object> deleteAction = connection -> deleteAdapter.handle(connection, model);
        DBUtil.performBlocking(database, false, true,deleteAction);
    }

    @Override
    public final LiveData<List<ConversationModel>> getAll() {
        final String tableName = "conversation";
        // true asks for a transactional query; the LiveData runs the loader again when the
        // conversation table changes.
        return database.getInvalidationTracker()
                .createLiveData(new String[]{tableName},true,new ConversationLoader());
    }
}
