/*
 * Supplies the DELETE statement for SearchedHistory and binds only the entity's id, so a row is
 * removed by id alone and an id with no matching row deletes nothing.
 */
package app.database.schema;

import androidx.annotation.NonNull;
import androidx.room.EntityDeleteOrUpdateAdapter;
import androidx.sqlite.SQLiteStatement;

public final class SearchedHistoryDeleteAdapter extends EntityDeleteOrUpdateAdapter {
    public SearchedHistoryDeleteAdapter() {
    }

    @Override
    @NonNull
    public final String createQuery() {
        return
                "DELETE FROM `SearchedHistory` WHERE `id` = ?";
    }

    @Override
    public final void bind(@NonNull final SQLiteStatement statement, final Object entity) {
        final SearchedHistoryEntity history = (SearchedHistoryEntity) entity;
        statement.bindLong(1, history.id);
    }
}
