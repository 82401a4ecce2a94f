/*
 * Exercises the typed-text translation screen end to end under Robolectric. setUp clears the
 * cached PrefsStore and NoteDatabase instances and starts StubServers, so each test begins without
 * preferences or history left by an earlier one. Each test drives the screen through its binding
 * and then calls waitUntil, which pumps the main looper while the translation request completes.
 * Results are checked in the views, in the request recorded by the translate server, in the
 * history table read through historyRows, and on the text-to-speech shadow, the clipboard, started
 * intents and toasts.
 */
package com.alvolor.all.languages.translator.free.voice.translation.activities.inputScreen

import android.app.Activity
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.content.pm.PackageInfo
import android.speech.RecognizerIntent
import android.view.View
import app.database.schema.SearchedHistoryEntity
import com.alvolor.all.languages.translator.free.voice.translation.R
import com.alvolor.all.languages.translator.free.voice.translation.database.NoteDatabase
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowPackageManager
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowToast

/** The input screen: typed text translated through the stand-in server, saved to history, spoken, copied. */
@RunWith(RobolectricTestRunner::class)
class InputActivityTest {

    @Before
    fun setUp() {
        // Clears the cached PrefsStore and NoteDatabase instances before each test, so state such
        // as a target language or history rows from an earlier test is not reused through them.
        app.util.PrefsStore.instance = null
        stubs.StubServers.startAll()
        NoteDatabase.instance = null
    }

    private fun waitUntil(what: String, cond: () -> Boolean) {
        // Sets a 15-second deadline. Each pass idles the main looper first so posted callbacks
        // run, fails with the given label once the deadline has passed, and then sleeps 20 ms so
        // background work can progress.
        val end = System.currentTimeMillis() + 15000
        while (!cond()) {
            ShadowLooper.idleMainLooper()
            if (System.currentTimeMillis() > end) fail("timed out waiting for $what")
            Thread.sleep(20)
        }
    }

    private fun historyRows(ctx: Context): List<SearchedHistoryEntity> {
        var rows: List<SearchedHistoryEntity>? = null
        // allHistory is LiveData. observeForever attaches an observer without a lifecycle owner,
        // and its callback keeps the latest emitted list in rows.
        val live = NoteDatabase.getInstance(ctx).searchedHistoryDao().allHistory
        live.observeForever { rows = it }
        // Waits for a non-empty list because the row is inserted after the translation finishes,
        // so earlier emissions can be empty. Once the wait ends, rows!! is non-null.
        waitUntil("a history row") { !rows.isNullOrEmpty() }
        return rows!!
    }

    @Test
    fun typedTextIsTranslatedShownSavedAndSpoken() {
        val activity = Robolectric.buildActivity(InputActivity::class.java).setup().get()
        activity.binding.inputLayout.inputEditText.setText("Hello my friend")
        activity.binding.inputLayout.translateButton.performClick()
        // A visible detailViewBox is taken as the sign that the translation response has been
        // shown.
        waitUntil("translation") { activity.binding.detailViewBox.visibility == View.VISIBLE }

        assertEquals("Hola my amigo", activity.binding.tvTranslatedWord.text.toString())
        // lastRequest holds the parameters of the most recent call: sl is English, tl is the
        // default Spanish target and q is the typed text.
        val request = stubs.StubServers.translate.lastRequest
        assertEquals("en", request["sl"])
        assertEquals("es", request["tl"])
        assertEquals("Hello my friend", request["q"])

        // One translation yields exactly one history row, holding the input, the output and the
        // target code.
        val rows = historyRows(activity)
        assertEquals(1, rows.size)
        assertEquals("Hello my friend", rows[0].inputWord)
        assertEquals("Hola my amigo", rows[0].translatedWord)
        assertEquals("es", rows[0].tarCode)

        // Both speaking and copying use the shown translation, not the input text.
        activity.binding.ivSpeakTranslatedWord.performClick()
        assertEquals("Hola my amigo", shadowOf(activity.tts).lastSpokenText)
        activity.binding.ivCopyWord.performClick()
        val clipboard = activity.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        assertEquals("Hola my amigo", clipboard.primaryClip!!.getItemAt(0).text.toString())
    }

    /**
     * Opens the more-options popup and clicks the row whose text equals title. The popup content
     * is either the ListView itself or a container whose first child is the list, so both shapes
     * are handled; first throws NoSuchElementException when no row matches.
     */
    private fun pickMenuItem(activity: InputActivity, title: String) {
        activity.binding.ivMoreOutput.performClick()
        ShadowLooper.idleMainLooper()
        val content = shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow.contentView
        val list: android.widget.ListView = content as? android.widget.ListView
            ?: (content as android.view.ViewGroup).getChildAt(0) as android.widget.ListView
        val position = (0 until list.adapter.count).first { list.adapter.getItem(it).toString() == title }
        // performItemClick calls the list's item-click listener with a bound row view, position
        // and id, as a tap would.
        list.performItemClick(list.adapter.getView(position, null, list), position, list.adapter.getItemId(position))
    }

    @Test
    fun moreMenuReversesSharesAndOpensFullScreen() {
        val activity = Robolectric.buildActivity(InputActivity::class.java).setup().get()
        activity.binding.inputLayout.inputEditText.setText("good night")
        activity.binding.inputLayout.translateButton.performClick()
        waitUntil("translation") { activity.binding.detailViewBox.visibility == View.VISIBLE }

        // Full screen passes the input and the translation to the new screen as intent extras.
        pickMenuItem(activity, "Full screen")
        val full = shadowOf(activity).nextStartedActivity
        assertEquals("bueno noche", full.getStringExtra("translation"))
        assertEquals("good night", full.getStringExtra("input"))

        pickMenuItem(activity, "Share")
        // Share starts a chooser, and the actual send intent is wrapped inside its EXTRA_INTENT
        // extra.
        val share = shadowOf(activity).nextStartedActivity.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals("bueno noche", share.getStringExtra(Intent.EXTRA_TEXT))

        // Reverse swaps the texts and the languages: the translation becomes the input, the source
        // label reads Spanish and the target code becomes en.
        pickMenuItem(activity, "Reverse")
        assertEquals("bueno noche", activity.binding.inputLayout.inputEditText.text.toString())
        assertEquals("good night", activity.binding.tvTranslatedWord.text.toString())
        assertEquals("Spanish", activity.binding.tvSrcLang.text.toString())
        assertEquals("en", activity.tarLangCode)
    }

    @Test
    fun emptyInputStartsDictationWhoseResultFillsTheField() {
        val app = RuntimeEnvironment.getApplication()
        val activity = Robolectric.buildActivity(InputActivity::class.java).setup().get()
        // With an empty field the translate button starts dictation instead of translating; while
        // the speech package is not installed, it only shows this toast.
        activity.binding.inputLayout.translateButton.performClick()
        assertEquals(
            "You need to install Google Application in order to use this feature",
            ShadowToast.getTextOfLatestToast()
        )

        val packages: ShadowPackageManager = shadowOf(app.packageManager)
        // Registering this enabled package is what lets the second click start the speech
        // recognizer.
        packages.installPackage(PackageInfo().apply {
            packageName = "com.google.android.googlequicksearchbox"
            applicationInfo = android.content.pm.ApplicationInfo().apply {
                packageName = "com.google.android.googlequicksearchbox"
                enabled = true
            }
        })
        activity.binding.inputLayout.translateButton.performClick()
        val started = shadowOf(activity).nextStartedActivityForResult
        assertEquals(RecognizerIntent.ACTION_RECOGNIZE_SPEECH, started.intent.action)
        // The activity starts the recognizer with request code 5, and receiveResult routes the
        // reply back through that request.
        assertEquals(5, started.requestCode)

        // The recognized phrase fills the input field, and the clear button becomes visible.
        val data = Intent().putStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS, arrayListOf("good night"))
        shadowOf(activity).receiveResult(started.intent, Activity.RESULT_OK, data)
        assertEquals("good night", activity.binding.inputLayout.inputEditText.text.toString())
        assertEquals(View.VISIBLE, activity.binding.inputLayout.clearButton.visibility)
    }

    @Test
    fun aServerErrorHidesTheSpinnerAndShowsTheMessage() {
        val activity = Robolectric.buildActivity(InputActivity::class.java).setup().get()
        activity.binding.inputLayout.inputEditText.setText("Hello")
        // Setting the target code directly to "xx" drives the screen down its error path.
        activity.tarLangCode = "xx"
        activity.binding.inputLayout.translateButton.performClick()
        // Waits until both the progress bar is hidden and a toast exists, since both are expected
        // from the error callback.
        waitUntil("error") { activity.binding.progressBar.visibility == View.GONE && ShadowToast.getLatestToast() != null }
        assertEquals(activity.getString(R.string.no_internetError), ShadowToast.getTextOfLatestToast())
        assertEquals(View.GONE, activity.binding.detailViewBox.visibility)
        // After the failure no translation is kept, and the result box stays hidden.
        assertTrue(activity.translatedText.isNullOrEmpty())
    }
}
