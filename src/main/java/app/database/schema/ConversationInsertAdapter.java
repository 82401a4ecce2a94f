/*
 * Supplies the INSERT statement for the conversation table and binds a ConversationModel's five
 * fields to it, in the same order the SQL lists the columns.
 */
package app.database.schema;

import androidx.annotation.NonNull;
import androidx.room.EntityInsertAdapter;
import androidx.sqlite.SQLiteStatement;

import com.alvolor.all.languages.translator.free.voice.translation.models.ConversationModel;

public final class ConversationInsertAdapter extends EntityInsertAdapter {
    public ConversationInsertAdapter() {
    }

    @Override
    @NonNull
    public final String createQuery() {
        // nullif(?, 0) stores an id of 0 as NULL so the database can assign one; for example, id 7
        // is inserted as 7. OR ABORT makes a clash on an existing id fail the statement.
        return
                "INSERT OR ABORT INTO `conversation` (`id`,`inputWord`,`translatedWord`,`origin`,`targetLangCode`) VALUES (nullif(?, 0),?,?,?,?)";
    }

    @Override
    public final void bind(@NonNull final SQLiteStatement statement, final Object entity) {
        final ConversationModel model = (ConversationModel) entity;
        statement.bindLong(1, model.getId());
        // A null string is bound as SQL NULL, because bindText needs a non-null value.
        if (model.getInputWord() == null) {
            statement.bindNull(2);
        } else {
            statement.bindText(2, model.getInputWord());
        }
        if (model.getTranslatedWord() == null) {
            statement.bindNull(3);
        } else {
            statement.bindText(3, model.getTranslatedWord());
        }
        if (model.getOrigin() == null) {
            statement.bindNull(4);
        } else {
            statement.bindText(4, model.getOrigin());
        }
        if (model.getTargetLangCode() == null) {
            statement.bindNull(5);
        } else {
            statement.bindText(5, model.getTargetLangCode());
        }
    }
}
