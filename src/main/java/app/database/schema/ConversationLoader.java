/*
 * Reads every row of the conversation table into ConversationModel objects and serves as the query
 * function behind the conversation LiveData. It receives an open SQLiteConnection and prepares the
 * statement. It looks up each column's index by name once, then steps through the rows and copies
 * every column into a new model. The statement is always closed, even if reading fails.
 */
package app.database.schema;

import androidx.room.util.SQLiteStatementUtil;
import androidx.sqlite.SQLiteConnection;
import androidx.sqlite.SQLiteStatement;

import com.alvolor.all.languages.translator.free.voice.translation.models.ConversationModel;

import java.util.ArrayList;
import java.util.List;

import kotlin.jvm.functions.Function1;

public final class ConversationLoader implements Function1 {

    @Override
    public final Object invoke(final Object input) {
        final SQLiteConnection _connection = (SQLiteConnection) input;
        final String _sql = "SELECT * FROM conversation";
        final SQLiteStatement _stmt = _connection.prepare(_sql);
        try {
            // Indexes are looked up by name rather than assumed, so the column order in the table
            // does not matter; a missing column throws before any row is read.
            final int _columnIndexOfId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "id");

            final int _columnIndexOfInputWord = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "inputWord");
            final int _columnIndexOfTranslatedWord = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "translatedWord");
            final int _columnIndexOfOrigin = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "origin");
            final int _columnIndexOfTargetLangCode = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "targetLangCode");
            // An empty table gives an empty list, never null.
            final List<ConversationModel> _result = new ArrayList<>();
            while (_stmt.step()) {
                final ConversationModel _item;
                _item = new ConversationModel();
                final int _tmpId;
                // id is read as a 64-bit value and narrowed to int, so a value outside the int
                // range wraps around.
                _tmpId = (int) _stmt.getLong(_columnIndexOfId);
                _item.setId(_tmpId);
                final String _tmpInputWord;
                // Each text column is checked with isNull first, so a SQL NULL reaches the model
                // as a Java null instead of being read as text.
                if (_stmt.isNull(_columnIndexOfInputWord)) {
                    _tmpInputWord = null;
                } else {
                    _tmpInputWord = _stmt.getText(_columnIndexOfInputWord);
                }
                _item.setInputWord(_tmpInputWord);
                final String _tmpTranslatedWord;
                if (_stmt.isNull(_columnIndexOfTranslatedWord)) {
                    _tmpTranslatedWord = null;
                } else {
                    _tmpTranslatedWord = _stmt.getText(_columnIndexOfTranslatedWord);
                }
                _item.setTranslatedWord(_tmpTranslatedWord);
                final String _tmpOrigin;
                if (_stmt.isNull(_columnIndexOfOrigin)) {
                    _tmpOrigin = null;
                } else {
                    _tmpOrigin = _stmt.getText(_columnIndexOfOrigin);
                }
                _item.setOrigin(_tmpOrigin);
                final String _tmpTargetLangCode;
                if (_stmt.isNull(_columnIndexOfTargetLangCode)) {
                    _tmpTargetLangCode = null;
                } else {
                    _tmpTargetLangCode = _stmt.getText(_columnIndexOfTargetLangCode);
                }
                _item.setTargetLangCode(_tmpTargetLangCode);
                _result.add(_item);
            }
            return _result;
        } finally {
            _stmt.close();
        }
    }
}
