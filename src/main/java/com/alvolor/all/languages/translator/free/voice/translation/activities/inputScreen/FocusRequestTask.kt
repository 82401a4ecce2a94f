/*
 * Posted to the input field when the input screen opens for typing: focuses the field, with the
 * cursor after the last character.
 */
package com.alvolor.all.languages.translator.free.voice.translation.activities.inputScreen

class FocusRequestTask(private val activity: InputActivity) : Runnable {
    override fun run() {
        val input = activity.binding.inputLayout.inputEditText
        input.requestFocus()
        input.setSelection(input.text.toString().length)
    }
}
