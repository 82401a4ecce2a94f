/*
 * Runs on the UI thread when the conversation language picker's text-to-speech starts an
 * utterance (kind 3): marks speech as playing.
 */
package com.applovin.impl.sdk.nativeAd

import com.alvolor.all.languages.translator.free.voice.translation.activities.languages.ConversationLangActivity

class h_2(val target: Any, val kind: Int) : Runnable {
    override fun run() {
        (target as ConversationLangActivity).speechEnabled = true
    }
}
