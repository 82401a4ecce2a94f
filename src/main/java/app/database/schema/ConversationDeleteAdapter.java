/*
 * Supplies the DELETE statement for the conversation table and binds only the model's id, so rows
 * are matched by id alone and every other field is ignored.
 */
package app.database.schema;

import androidx.annotation.NonNull;
import androidx.room.EntityDeleteOrUpdateAdapter;
import androidx.sqlite.SQLiteStatement;

import com.alvolor.all.languages.translator.free.voice.translation.models.ConversationModel;

public final class ConversationDeleteAdapter extends EntityDeleteOrUpdateAdapter {
    public ConversationDeleteAdapter() {
    }

    @Override
    @NonNull
    public final String createQuery() {
        return
                "DELETE FROM `conversation` WHERE `id` = ?";
    }

    @Override
    public final void bind(@NonNull final SQLiteStatement statement, final Object entity) {
        final ConversationModel model = (ConversationModel) entity;
        // An id with no matching row deletes nothing.
        statement.bindLong(1, model.getId());
    }
}
