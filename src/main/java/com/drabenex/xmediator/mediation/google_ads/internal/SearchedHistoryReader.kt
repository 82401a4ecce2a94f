/*
 * Acts as a one-argument function whose behaviour depends on kind. Kind 0 passes a String to
 * kotlin.text.m.c, and any other kind reads every SearchedHistory row through the given SQLite
 * connection. The query path prepares one statement and resolves the column indices once. It then
 * steps through the rows, turning each into a SearchedHistoryEntity with nullable text fields and
 * a parsed creation date. The statement is closed in a finally block, so it is released whether
 * the read succeeds or throws.
 */
package com.drabenex.xmediator.mediation.google_ads.internal

import androidx.room.util.SQLiteStatementUtil
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.SQLiteStatement
import app.database.schema.SearchedHistoryEntity
import app.util.DateFormats
import java.sql.Date
import java.text.ParseException
import java.util.TimeZone

// kind selects which of the two functions this instance performs
class SearchedHistoryReader(val kind: Int) : (Any?) -> Any? {
    override fun invoke(value: Any?): Any? {
        return when (kind) {
            0 -> {
                // Throws if value is null or is not a String.
                val text = value as String
                kotlin.text.m.c(text)
            }
            else -> {
                // Any kind other than 0 expects a SQLiteConnection, and the cast fails on any
                // other input.
                val _conn = value as SQLiteConnection
                // Rows come back with the highest id first, and the returned list keeps that
                // order.
                val _stmt = _conn.prepare("SELECT * FROM SearchedHistory ORDER BY id desc")
                try {
                    // Column positions are looked up once, before the loop, and a missing column
                    // throws here before any row is read.
                    val _columnIndexOfId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "id")
                    val _columnIndexOfCreatedAt = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "created_at")
                    val _columnIndexOfSrcLang = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "srcLang")
                    val _columnIndexOfTarLang = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "tarLang")
                    val _columnIndexOfInputWord = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "inputWord")
                    val _columnIndexOfTranslatedWord = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "translatedWord")
                    val _columnIndexOfSrcCode = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "srcCode")
                    val _columnIndexOfTarCode = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "tarCode")
                    // Stays empty when the table has no rows.
                    val _result = mutableListOf<SearchedHistoryEntity>()
                    while (_stmt.step()) {
                        val _item: SearchedHistoryEntity
                        val _tmpId: Long
                        _tmpId = _stmt.getLong(_columnIndexOfId)
                        // Each text column is checked with isNull first, so a SQL NULL becomes a
                        // Kotlin null instead of being read as text.
                        val _tmpCreatedAt: String?
                        if (_stmt.isNull(_columnIndexOfCreatedAt)) {
                            _tmpCreatedAt = null
                        } else {
                            _tmpCreatedAt = _stmt.getText(_columnIndexOfCreatedAt)
                        }
                        _item = SearchedHistoryEntity()
                        // toInt keeps only the low 32 bits of the stored long, so ids above
                        // Int.MAX_VALUE do not round-trip.
                        _item.id = _tmpId.toInt()
                        // The creation text is parsed after the "IST" zone ID is set on the
                        // formatter, and null text gives a null date without parsing.
                        _item.createdAt = DateFormats.timestampFormat.let {
                            try {
                                // The java.sql.Date is built from the parsed instant in
                                // milliseconds.
                                _tmpCreatedAt?.let { text ->
                                    Date(it.apply { timeZone = TimeZone.getTimeZone("IST") }.parse(text).time)
                                }
                            } catch (e: ParseException) {
                                // A badly formatted date only prints the stack trace and leaves
                                // createdAt null, and the row is still added.
                                e.printStackTrace()
                                null
                            }
                        }
                        val _tmpSrcLang: String?
                        if (_stmt.isNull(_columnIndexOfSrcLang)) {
                            _tmpSrcLang = null
                        } else {
                            _tmpSrcLang = _stmt.getText(_columnIndexOfSrcLang)
                        }
                        _item.srcLang = _tmpSrcLang
                        val _tmpTarLang: String?
                        if (_stmt.isNull(_columnIndexOfTarLang)) {
                            _tmpTarLang = null
                        } else {
                            _tmpTarLang = _stmt.getText(_columnIndexOfTarLang)
                        }
                        _item.tarLang = _tmpTarLang
                        val _tmpInputWord: String?
                        if (_stmt.isNull(_columnIndexOfInputWord)) {
                            _tmpInputWord = null
                        } else {
                            _tmpInputWord = _stmt.getText(_columnIndexOfInputWord)
                        }
                        _item.inputWord = _tmpInputWord
                        val _tmpTranslatedWord: String?
                        if (_stmt.isNull(_columnIndexOfTranslatedWord)) {
                            _tmpTranslatedWord = null
                        } else {
                            _tmpTranslatedWord = _stmt.getText(_columnIndexOfTranslatedWord)
                        }
                        _item.translatedWord = _tmpTranslatedWord
                        val _tmpSrcCode: String?
                        if (_stmt.isNull(_columnIndexOfSrcCode)) {
                            _tmpSrcCode = null
                        } else {
                            _tmpSrcCode = _stmt.getText(_columnIndexOfSrcCode)
                        }
                        _item.srcCode = _tmpSrcCode
                        val _tmpTarCode: String?
                        if (_stmt.isNull(_columnIndexOfTarCode)) {
                            _tmpTarCode = null
                        } else {
                            _tmpTarCode = _stmt.getText(_columnIndexOfTarCode)
                        }
                        _item.tarCode = _tmpTarCode
                        _result.add(_item)
                    }
                    // The list is returned as Any? to fit the function type.
                    _result
                } finally {
                    // Runs even when a column lookup or a step throws.
                    _stmt.close()
                }
            }
        }
    }
}
