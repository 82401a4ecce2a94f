/*
 * Root Gson model of a dictionary lookup, holding the word, phonetic spelling, origin and the
 * Meaning list that nests Definition entries.
 */
package com.alvolor.all.languages.translator.free.voice.translation.network.models

import androidx.annotation.Keep
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * Because every parameter has a null default, Kotlin also generates a no-argument constructor.
 */
@Keep
data class Dictionary(
    @Expose
    @SerializedName("word")
    var word: String? = null,

    @Expose
    @SerializedName("phonetic")
    var phonetic: String? = null,

    @Expose
    @SerializedName("origin")
    var origin: String? = null,

    @Expose
    @SerializedName("meanings")
    var meanings: List<Meaning>? = null,
)
