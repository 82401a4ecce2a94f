/*
 * Supplies the UPDATE statement for SearchedHistory and rewrites all eight columns of the row
 * whose id matches. Binding follows the same scheme as the insert adapter, with created_at
 * formatted as text in the zone named IST, plus a ninth parameter for the WHERE clause.
 */
package app.database.schema;

import androidx.annotation.NonNull;
import androidx.room.EntityDeleteOrUpdateAdapter;
import androidx.sqlite.SQLiteStatement;

import app.util.DateFormats;

import java.sql.Date;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.TimeZone;

public final class SearchedHistoryUpdateAdapter extends EntityDeleteOrUpdateAdapter  {
    public SearchedHistoryUpdateAdapter() {
    }

    @Override
    @NonNull
    public final String createQuery() {
        // id is both set and matched, and both get the same value, so the key never changes. An id
        // with no row updates nothing, and OR ABORT fails the statement on a constraint clash.
        return
                "UPDATE OR ABORT `SearchedHistory` SET `id` = ?,`created_at` = ?,`srcLang` = ?,`tarLang` = ?,`inputWord` = ?,`translatedWord` = ?,`srcCode` = ?,`tarCode` = ? WHERE `id` = ?";
    }

    @Override
    public final void bind(@NonNull final SQLiteStatement statement, final Object entity) {
        final SearchedHistoryEntity history = (SearchedHistoryEntity) entity;
        statement.bindLong(1, history.id);

        final String createdAtText;
        final SimpleDateFormat sharedFormat = DateFormats.timestampFormat;
        final Date createdAt = history.createdAt;
        final TimeZone timeZone = TimeZone.getTimeZone("IST");
        final DateFormat format = DateFormats.timestampFormat;
        // This sets the zone on the shared formatter itself, which affects every other user of
        // timestampFormat.
        format.setTimeZone(timeZone);
        if (createdAt == null) {
            createdAtText = null;
        } else {
            createdAtText = format.format(createdAt);
        }

        if (createdAtText == null) {
            statement.bindNull(2);
        } else {
            statement.bindText(2, createdAtText);
        }

        if (history.srcLang == null) {
            statement.bindNull(3);
        } else {
            statement.bindText(3, history.srcLang);
        }

        if (history.tarLang == null) {
            statement.bindNull(4);
        } else {
            statement.bindText(4, history.tarLang);
        }

        if (history.inputWord == null) {
            statement.bindNull(5);
        } else {
            statement.bindText(5, history.inputWord);
        }

        if (history.translatedWord == null) {
            statement.bindNull(6);
        } else {
            statement.bindText(6, history.translatedWord);
        }

        if (history.srcCode == null) {
            statement.bindNull(7);
        } else {
            statement.bindText(7, history.srcCode);
        }

        if (history.tarCode == null) {
            statement.bindNull(8);
        } else {
            statement.bindText(8, history.tarCode);
        }

        // The ninth parameter feeds WHERE `id` = ?; if it were left unbound, SQLite would compare
        // against NULL and match no row.
        statement.bindLong(9, history.id);
    }
}
