/*
 * Supplies the INSERT statement for SearchedHistory and binds an entity's eight fields in column
 * order. created_at is stored as text, formatted by the shared DateFormats.timestampFormat after
 * its time zone is set to the zone named IST.
 */
package app.database.schema;

import androidx.annotation.NonNull;
import androidx.room.EntityInsertAdapter;
import androidx.sqlite.SQLiteStatement;

import app.util.DateFormats;

import java.sql.Date;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.TimeZone;

public final class SearchedHistoryInsertAdapter extends EntityInsertAdapter {
    public SearchedHistoryInsertAdapter() {
    }

    @Override
    @NonNull
    public final String createQuery() {
        // nullif(?, 0) stores an id of 0 as NULL so the database assigns one; any other id is
        // inserted as given, and a duplicate aborts the statement.
        return
                "INSERT OR ABORT INTO `SearchedHistory` (`id`,`created_at`,`srcLang`,`tarLang`,`inputWord`,`translatedWord`,`srcCode`,`tarCode`) VALUES (nullif(?, 0),?,?,?,?,?,?,?)";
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
        // This changes the shared formatter itself, so any other code that uses
        // DateFormats.timestampFormat formats in this zone from then on.
        format.setTimeZone(timeZone);
        // A null date becomes SQL NULL instead of being formatted.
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

        // Every string field follows the same rule: null binds NULL, otherwise its text is bound
        // at the position of its column in the SQL.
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

    }
}
