/*
 * When the conversation language picker's search closes, shows the full list again.
 */
package languagelisteners

import com.alvolor.all.languages.translator.free.voice.translation.activities.languages.ConversationLangActivity
import com.alvolor.all.languages.translator.free.voice.translation.utils.views.MaterialSearchView

class ConversationSearchViewListener(
    private val activity: ConversationLangActivity
) : MaterialSearchView.OnSearchViewListener {
    override fun onSearchViewClosed() {
        activity.langAdapter?.submitList(activity.languages)
    }
}
