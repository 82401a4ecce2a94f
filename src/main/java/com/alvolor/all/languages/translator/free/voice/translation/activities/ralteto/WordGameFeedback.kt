/*
 * Feedback of the word game (RalteToActivity): a short tone for a right or a wrong answer, a toast,
 * and the dialog that shows the solved word with its score, time, coins and an example sentence.
 */
package com.alvolor.all.languages.translator.free.voice.translation.activities.ralteto

import android.app.Activity
import android.content.Context
import android.media.AudioManager
import android.media.ToneGenerator
import android.os.Handler
import android.os.Looper
import android.widget.Toast

import androidx.appcompat.app.AlertDialog

import com.alvolor.all.languages.translator.free.voice.translation.R

fun Context.successSound() {
    val tone = ToneGenerator(AudioManager.STREAM_MUSIC, 80)
    tone.startTone(ToneGenerator.TONE_PROP_ACK, 200)
    Handler(Looper.getMainLooper()).postDelayed({ tone.release() }, 200)
}

fun Context.errorSound() {
    val tone = ToneGenerator(AudioManager.STREAM_MUSIC, 80)
    tone.startTone(ToneGenerator.TONE_PROP_NACK, 200)
    Handler(Looper.getMainLooper()).postDelayed({ tone.release() }, 200)
}

fun Context.showCustomToast(message: String) {
    Toast.makeText(this, message, Toast.LENGTH_SHORT).show()
}

/**
 * The message lists the word, then score, time and coins, then the first example when there is one;
 * the button runs onClick and closing the dialog in any way runs onDismiss.
 */
fun Activity.showDialogSuccess(
    word: String,
    score: String,
    time: String,
    coins: String,
    list: List<String>,
    isWordOfDay: Boolean,
    onClick: () -> Unit,
    onDismiss: () -> Unit
) {
    val title = if (isWordOfDay) getString(R.string.word_game_title) else getString(R.string.word_game_well_done)
    val message = buildString {
        append(word.uppercase())
        append("\n\nScore: ").append(score)
        append("   Time: ").append(time)
        append("   Coins: ").append(coins)
        list.firstOrNull()?.let { append("\n\n").append(it) }
    }
    AlertDialog.Builder(this)
        .setTitle(title)
        .setMessage(message)
        .setPositiveButton(android.R.string.ok) { _, _ -> onClick() }
        .setOnDismissListener { onDismiss() }
        .show()
}
