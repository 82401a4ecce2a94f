/*
 * Row of the conversation table: an input text, its translated text, an origin value and a target
 * language code, keyed by an integer id. Two flags for speaking and selection live only in memory.
 * Room can fill rows through the no-argument constructor and the setters. The seven-argument
 * constructor lets other code build a complete entry in one call.
 */
package com.alvolor.all.languages.translator.free.voice.translation.models;

import androidx.annotation.Keep;
import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.Ignore;
import androidx.room.PrimaryKey;

@Keep
@Entity(tableName = "conversation")
public class ConversationModel {

    /**
     * On insert, an id of 0 lets SQLite assign the next key, while any other value is stored as
     * given and clashes if that id already exists.
     */
    @PrimaryKey(autoGenerate = true)
    private int id;
    @ColumnInfo(name = "inputWord")
    private String inputWord;
    @ColumnInfo(name = "translatedWord")
    private String translatedWord;
    @ColumnInfo(name = "origin")
    private String origin;
    @ColumnInfo(name = "targetLangCode")
    private String targetLangCode;
    /**
     * Not a column, so rows loaded from the database always come back with both flags false until
     * set again.
     */
    @Ignore
    boolean isSpeaking;
    @Ignore
    boolean isSelection;

    /**
     * Passing 0 as id makes the entry get a generated key when it is inserted.
     */
    public ConversationModel(int id, String inputWord, String translatedWord, String origin, String targetLangCode, boolean isSpeaking, boolean isSelection) {
        this.id = id;
        this.inputWord = inputWord;
        this.translatedWord = translatedWord;
        this.origin = origin;
        this.targetLangCode = targetLangCode;
        this.isSpeaking = isSpeaking;
        this.isSelection = isSelection;
    }

    public ConversationModel() {
    }

    public int getId() {
        return id;
    }

    public String getInputWord() {
        return inputWord;
    }

    public String getOrigin() {
        return origin;
    }

    public String getTargetLangCode() {
        return targetLangCode;
    }

    public String getTranslatedWord() {
        return translatedWord;
    }

    public boolean isSelection() {
        return isSelection;
    }

    public boolean isSpeaking() {
        return isSpeaking;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setInputWord(String inputWord) {
        this.inputWord = inputWord;
    }

    public void setOrigin(String origin) {
        this.origin = origin;
    }

    public void setSelection(boolean selection) {
        isSelection = selection;
    }

    public void setSpeaking(boolean speaking) {
        isSpeaking = speaking;
    }

    public void setTargetLangCode(String targetLangCode) {
        this.targetLangCode = targetLangCode;
    }

    public void setTranslatedWord(String translatedWord) {
        this.translatedWord = translatedWord;
    }
}
