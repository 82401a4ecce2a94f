/*
 * Pairs an integer icon value with the text for one menu entry.
 */
package com.alvolor.all.languages.translator.free.voice.translation.models

data class MenuItem(
    val icon: Int,
    val text: String
)
