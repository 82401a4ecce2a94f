/*
 * Holds one definition entry parsed by Gson and nested inside Meaning.definitions; any JSON key
 * that is absent leaves its field null.
 */
package com.alvolor.all.languages.translator.free.voice.translation.network.models

import androidx.annotation.Keep
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

@Keep
data class Definition(
    @Expose
    @SerializedName("definition")
    var definition: String? = null,

    @Expose
    @SerializedName("example")
    var example: String? = null,

    @Expose
    @SerializedName("synonyms")
    var synonyms: List<String>? = null
)
