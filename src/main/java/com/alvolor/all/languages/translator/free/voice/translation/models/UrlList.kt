/*
 * Gson maps the JSON "url_list" array onto UrlListData items, and a missing key leaves an empty
 * list.
 */
package com.alvolor.all.languages.translator.free.voice.translation.models

import androidx.annotation.Keep

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

@Keep
data class UrlList(
    @Expose
    @SerializedName("url_list")
    var urlList:List<UrlListData> = arrayListOf()

)
