/*
 * Orders language models alphabetically by name, ignoring case, so "english" and "English" compare
 * as equal and return 0.
 */
package app.util

import com.alvolor.all.languages.translator.free.voice.translation.models.LanguageModel

class LanguageNameComparator : Comparator<LanguageModel> {

    override fun compare(left: LanguageModel, right: LanguageModel): Int {
        val leftName = left.languageName
        val rightName = right.languageName
        return leftName.compareTo(rightName, ignoreCase = true)
    }
}
