/*
 * Pairs a URL string with date text and a submitted flag.
 */
package com.alvolor.all.languages.translator.free.voice.translation.models

import androidx.annotation.Keep

@Keep
data class DateUrlModel(var urls: String, var date: String,var isSubmitted:Boolean)
