/*
 * Reads the two language catalogs, sets flags on a real ImageView and checks them by the
 * drawable's resource id, then checks speech support, the short name form and the premium flag set
 * through the context.
 */
package app.util

import android.widget.ImageView
import com.alvolor.all.languages.translator.free.voice.translation.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The language helpers the pickers and screens rest on: catalogs, flags, speech support, premium flag. */
@RunWith(RobolectricTestRunner::class)
class LanguageUtilsTest {

    @org.junit.After
    fun tearDown() {
        // This clears the cached PrefsStore so the premium value set below does not carry into
        // other tests.
        PrefsStore.instance = null
    }

    @Test
    fun catalogsFlagsSpeechAndPremiumFollowTheirRules() {
        val german = getLanguages().first { it.languageCode == "de" }
        assertEquals("German", german.languageName)
        val arabic = getConversationCountries().filter { it.languageCode == "ar" }
        // Arabic must appear in more than one conversation entry, one of them with recognizer code
        // ar-SA.
        assertTrue(arabic.size > 1)
        assertTrue(arabic.any { it.codeForSpeechRecognizer == "ar-SA" })

        val ctx = RuntimeEnvironment.getApplication()
        val img = ImageView(ctx)
        // Surrounding spaces are ignored, so " Afrikaans " selects R.drawable.afrikaans.
        setLanguageFlag(" Afrikaans ", img)
        assertEquals(R.drawable.afrikaans, shadowOf(img.drawable).createdFromResId)
        // A blank name falls back to ic_no_language.
        setLanguageFlag("   ", img)
        assertEquals(R.drawable.ic_no_language, shadowOf(img.drawable).createdFromResId)

        assertFalse(isSpeechSupported("ka"))
        assertTrue(isSpeechSupported("en"))
        // Here "English" shortens to "Eng".
        assertEquals("Eng", "English".truncateCode())

        // Premium starts false on a fresh app, and after setPremium(true) the extension form reads
        // back true.
        assertFalse(isPremium(ctx))
        ctx.setPremium(true)
        assertTrue(ctx.isPremium())
    }
}
