/*
 * Wraps one insert as a function over an SQLiteConnection. It binds the stored model through the
 * DAO's insert adapter on the connection it is given, and returns null because the insert produces
 * no value.
 */
package app.database.schema;

import androidx.sqlite.SQLiteConnection;

import com.alvolor.all.languages.translator.free.voice.translation.models.ConversationModel;

import kotlin.jvm.functions.Function1;

public final class ConversationInsertAction implements Function1 {

    public final ConversationDao_Impl dao;
    public final ConversationModel model;

    public ConversationInsertAction(final ConversationDao_Impl conversationDao, final ConversationModel conversationModel) {
        dao = conversationDao;
        model = conversationModel;
    }

    @Override
    public final Object invoke(final Object input) {
        final SQLiteConnection it = (SQLiteConnection) input;
        dao.insertAdapter.insert(it, model);
        return null;
    }
}
