/*
 * One entry of the translation language list (getLanguages): code, English name, the name in the
 * language itself, and the country code of its flag. isAd marks a row that holds an ad instead of
 * a language; selected marks the row whose sample is being spoken.
 */
package com.alvolor.all.languages.translator.free.voice.translation.models;

public class LanguageModel {
    public String languageCode;
    public String languageName;
    public String langMean;
    public String countryCode;
    public boolean isAd;
    public boolean selected;

    public LanguageModel(String languageCode, String languageName, String langMean, String countryCode) {
        this.languageCode = languageCode;
        this.languageName = languageName;
        this.langMean = langMean;
        this.countryCode = countryCode;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
