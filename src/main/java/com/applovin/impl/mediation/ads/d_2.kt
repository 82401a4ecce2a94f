/*
 * Runs on the UI thread when the conversation language picker's text-to-speech finishes an
 * utterance (kind 4): marks speech as stopped.
 */
package com.applovin.impl.mediation.ads

import com.alvolor.all.languages.translator.free.voice.translation.activities.languages.ConversationLangActivity

class d_2(val target: Any, val kind: Int) : Runnable {
    override fun run() {
        (target as ConversationLangActivity).speechEnabled = false
    }
}
