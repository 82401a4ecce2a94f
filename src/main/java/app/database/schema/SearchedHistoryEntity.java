/*
 * Room entity for one translation lookup: source and target language names and codes, the input
 * text and its translation, and a creation time stored in created_at through the DateFormats
 * converter.
 */
package app.database.schema;

import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;
import androidx.room.TypeConverters;

import app.util.DateFormats;

import java.io.Serializable;
import java.sql.Date;

@Entity(tableName = "SearchedHistory")
public final class SearchedHistoryEntity implements Serializable {
    @PrimaryKey(autoGenerate = true)
    public int id;
    @ColumnInfo(name = "created_at")
    @TypeConverters({DateFormats.class})
    public Date createdAt;
    public String srcLang;
    public String tarLang;
    public String inputWord;
    public String translatedWord;
    public String srcCode;
    public String tarCode;
}
