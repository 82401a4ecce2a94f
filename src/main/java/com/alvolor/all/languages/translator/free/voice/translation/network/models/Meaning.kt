/*
 * Groups Definition entries under one part of speech, with synonyms and antonyms for that group,
 * as parsed by Gson from the meanings array.
 */
package com.alvolor.all.languages.translator.free.voice.translation.network.models

import androidx.annotation.Keep
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * Unlike the other fields, antonyms has no default, so Kotlin code must pass it when constructing
 * a Meaning.
 */
@Keep
data class Meaning(
    @Expose
    @SerializedName("partOfSpeech")
    var partOfSpeech: String? = null,

    @Expose
    @SerializedName("definitions")
    var definitions: List<Definition>? = null,

    @Expose
    @SerializedName("synonyms")
    var synonyms: List<String>? = null,

    @Expose
    @SerializedName("antonyms")
    var antonyms: List<String>,
)
