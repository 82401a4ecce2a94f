/*
 * Click listener of the conversation language picker's toolbar action button (kind 1): opens the
 * search field.
 */
package com.applovin.impl

import android.view.View
import com.alvolor.all.languages.translator.free.voice.translation.activities.languages.ConversationLangActivity

class gb_2(val target: Any, val kind: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        (target as ConversationLangActivity).binding.toolbar.searchView.showSearch()
    }
}
