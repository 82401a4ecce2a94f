/*
 * One entry of the conversation language list (getConversationCountries): a language in one
 * region, with the tag the speech recognizer takes (for example "ar-SA"). isAd marks a row that
 * holds an ad; selected marks the row whose sample is being spoken.
 */
package com.alvolor.all.languages.translator.free.voice.translation.models;

public class ConversationCountryModel {
    public String languageCode;
    public String languageName;
    public String langMean;
    public String countryName;
    public String countryCode;
    public String codeForSpeechRecognizer;
    public boolean isAd;
    public boolean selected;

    public ConversationCountryModel(String languageCode, String languageName, String langMean, String countryName,
                                    String countryCode, String codeForSpeechRecognizer) {
        this.languageCode = languageCode;
        this.languageName = languageName;
        this.langMean = langMean;
        this.countryName = countryName;
        this.countryCode = countryCode;
        this.codeForSpeechRecognizer = codeForSpeechRecognizer;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
