/*
 * Handles a language pick on the selection screen. It records that a language was chosen, applies
 * and saves the language, then opens onboarding and closes the selection screen.
 */
package app.callbacks

import android.content.Intent
import app.util.PrefsStore
import com.alvolor.all.languages.translator.free.voice.translation.activities.localization.SelectLanguageActivity
import com.alvolor.all.languages.translator.free.voice.translation.activities.onboarding.OnboardingActivity
import app.language.LanguageManager

class LanguageSelectedHandler(private val activity: SelectLanguageActivity) :
        (String) -> Unit {
    override fun invoke(selectedLanguage: String) {
        PrefsStore.getInstance(activity).apply {
            putBoolean("is_selected_language",true)
        }
        LanguageManager.setLanguage(LanguageManager.getInstance(),activity,selectedLanguage)
        activity.let {
            PrefsStore.getInstance(it).apply {
                putString("selected_language", selectedLanguage)
            }
        }
        // Calling finish() after startActivity removes the selection screen, so pressing back from
        // onboarding does not return to it.
        activity.startActivity(
                Intent(
                        activity,
                        OnboardingActivity::class.java
                )
        )
        activity.finish()
    }
}
