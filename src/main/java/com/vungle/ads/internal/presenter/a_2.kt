/*
 * Runs on the UI thread when the conversation language picker's text-to-speech reports an error
 * with a code (kind 2): marks speech as stopped.
 */
package com.vungle.ads.internal.presenter

import com.alvolor.all.languages.translator.free.voice.translation.activities.languages.ConversationLangActivity

class a_2(val target: Any, val kind: Int) : Runnable {
    override fun run() {
        (target as ConversationLangActivity).speechEnabled = false
    }
}
