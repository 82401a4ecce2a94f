/*
 * Turns each keystroke in the guess input into a reveal of matching letters. A character is taken
 * from the text and uppercased. If the secret word contains it, every position holding that
 * letter, in any case, is filled and restyled, the letter is recorded and the activity is
 * notified. The input is then cleared so it only ever holds the newest keystroke.
 */
package ralteto.listeners

import android.text.Editable
import android.text.TextWatcher
import com.alvolor.all.languages.translator.free.voice.translation.activities.ralteto.RalteToActivity
import java.util.Locale
import kotlin.text.StringsKt
import kotlin.text.y_2

class GuessTextWatcher(val activity: RalteToActivity) : TextWatcher {
    override fun afterTextChanged(p0: Editable?) {
    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count0: Int, after: Int) {
    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count0: Int) {
        // Clearing the input at the end fires this callback again with empty text; this check ends
        // that nested call.
        if (s == null
            || s.length <= 0
        ) return
        var ch = y_2.G(s)
        // Uppercasing makes the match case-insensitive against the uppercased word.
        ch = Character.toUpperCase(ch)

        // add only if char is a letter or digit and is part of the secret word
        if (Character.isLetterOrDigit(ch)
            && StringsKt.L(
                activity.word
                    .uppercase(
                        Locale.ROOT
                    ), ch
            )
        ) {
            // Every occurrence is revealed, e.g. guessing O in "BOOK" fills boxes 1 and 2.
            for (i in 0 until activity.word.length) {
                if (Character.toUpperCase(activity.word.get(i)) == ch) {
                    activity.letterBoxes[i].setText(ch.toString())
                    activity.letterBoxes[i].setBackground(activity.getDrawable(2131232701))
                }
            }
            // The letter is added once per accepted keystroke, however many boxes it revealed.
            activity.filledPositions.add(ch)
            activity.onLettersChanged()
        }
        // The input only carries one typed character at a time
        activity.binding.guessInput.getText().clear()
    }
}
