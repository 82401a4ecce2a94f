/*
 * Runnable that TranslationResultObserver posts to the UI thread with kind 5: shows the joined
 * translation text on the InputActivity it holds (which also saves it to history).
 */
package com.applovin.impl

import com.alvolor.all.languages.translator.free.voice.translation.activities.inputScreen.InputActivity

class w9_2(val kind: Int, val target: Any, val text: String) : Runnable {
    override fun run() {
        (target as InputActivity).showTranslation(text)
    }
}
