/*
 * Reads every SearchedHistory row, newest id first, into SearchedHistoryEntity objects: the query
 * function behind the history LiveData (HistoryDao.getAllHistory). created_at text is parsed with
 * DateFormats.timestampFormat; text that does not parse leaves createdAt null. The statement is
 * always closed.
 */
package app.database.schema;

import androidx.room.util.SQLiteStatementUtil;
import androidx.sqlite.SQLiteConnection;
import androidx.sqlite.SQLiteStatement;

import app.util.DateFormats;

import java.sql.Date;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.List;

import kotlin.jvm.functions.Function1;

/**
 * The loader is a Function1 from an open SQLiteConnection to the list of entities. The untyped
 * input is cast, so any other argument fails with ClassCastException.
 */
public final class SearchedHistoryLoader implements Function1 {

    @Override
    public final Object invoke(final Object input) {
        // A descending id puts the highest id first, so ids 3, 2 and 1 come back in that order.
        final SQLiteStatement _stmt = ((SQLiteConnection) input).prepare("SELECT * FROM SearchedHistory ORDER BY id desc");
        try {
            // Column indexes are resolved once, by name, before any row is read. A missing column
            // throws here instead of failing inside the loop.
            final int _id = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "id");
            final int _createdAt = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "created_at");
            final int _srcLang = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "srcLang");
            final int _tarLang = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "tarLang");
            final int _inputWord = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "inputWord");
            final int _translatedWord = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "translatedWord");
            final int _srcCode = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "srcCode");
            final int _tarCode = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "tarCode");
            final List<SearchedHistoryEntity> _result = new ArrayList<>();
            // step() moves to the next row and returns false after the last one. An empty table
            // gives an empty list, not null.
            while (_stmt.step()) {
                final SearchedHistoryEntity _item = new SearchedHistoryEntity();
                // The id is read as a long and narrowed to int to match the entity field.
                _item.id = (int) _stmt.getLong(_id);
                // A SQL NULL in created_at comes back as null, which skips the parse and leaves
                // createdAt null.
                final String created = text(_stmt, _createdAt);
                if (created != null) {
                    try {
                        // The parsed java.util.Date is turned into the entity's java.sql.Date
                        // through its millisecond value.
                        _item.createdAt = new Date(DateFormats.timestampFormat.parse(created).getTime());
                    } catch (ParseException e) {
                        // A parse failure is printed and swallowed, so one bad timestamp keeps its
                        // row with a null date instead of failing the whole list.
                        e.printStackTrace();
                    }
                }
                _item.srcLang = text(_stmt, _srcLang);
                _item.tarLang = text(_stmt, _tarLang);
                _item.inputWord = text(_stmt, _inputWord);
                _item.translatedWord = text(_stmt, _translatedWord);
                _item.srcCode = text(_stmt, _srcCode);
                _item.tarCode = text(_stmt, _tarCode);
                _result.add(_item);
            }
            return _result;
        } finally {
            _stmt.close();
        }
    }

    /**
     * isNull is checked first so that SQL NULL becomes Java null for every string field.
     */
    private static String text(SQLiteStatement stmt, int index) {
        return stmt.isNull(index) ? null : stmt.getText(index);
    }
}
