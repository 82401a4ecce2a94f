/*
 * One URL-list entry read from the "quiz_url" key, which stays null when that key is absent.
 */
package com.alvolor.all.languages.translator.free.voice.translation.models

import androidx.annotation.Keep

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

@Keep
data class UrlListData(
    @Expose
    @SerializedName("quiz_url")
    var quizUrl:String?=null
)
