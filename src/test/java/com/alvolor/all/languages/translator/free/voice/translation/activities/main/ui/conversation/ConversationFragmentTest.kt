/*
 * Drives the conversation fragment end to end: two recognizer results are fed back as if spoken,
 * each is translated through the stub servers and stored as a note, then the rows are spoken,
 * multi-selected, copied and deleted. setUp clears the PrefsStore and NoteDatabase singletons and
 * starts the servers, so every run begins with fresh preferences and an empty note list.
 * Translation and saving finish off the main thread, so waitUntil keeps polling while it pumps the
 * main looper instead of idling only once.
 */
package com.alvolor.all.languages.translator.free.voice.translation.activities.main.ui.conversation

import android.app.Activity
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.speech.RecognizerIntent
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.alvolor.all.languages.translator.free.voice.translation.database.NoteDatabase
import org.junit.Assert.assertEquals
import org.junit.Assert.fail
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper

/** The conversation tab: recognizer results translated and saved as notes, spoken, copied, deleted. */
@RunWith(RobolectricTestRunner::class)
class ConversationFragmentTest {

    @Before
    fun setUp() {
        app.util.PrefsStore.instance = null
        stubs.StubServers.startAll()
        NoteDatabase.instance = null
    }

    /**
     * Polls cond every 20 ms and idles the main looper before each deadline check, so posted
     * callbacks get the chance to change the condition; after 15000 ms it fails with the given
     * label instead of hanging the run.
     */
    private fun waitUntil(what: String, cond: () -> Boolean) {
        val end = System.currentTimeMillis() + 15000
        while (!cond()) {
            ShadowLooper.idleMainLooper()
            if (System.currentTimeMillis() > end) fail("timed out waiting for $what")
            Thread.sleep(20)
        }
    }

    /**
     * Clicks a speak button, checks that the recognizer intent it launched asks for the expected
     * language, then hands line back as the only recognition result with RESULT_OK, the way the
     * speech activity would.
     */
    private fun speak(host: FragmentActivity, button: android.view.View, line: String, language: String) {
        button.performClick()
        // Removing the launched request here lets its intent serve both the assertions and
        // receiveResult, which routes the answer back to that request.
        val started = shadowOf(host).nextStartedActivityForResult
        assertEquals(RecognizerIntent.ACTION_RECOGNIZE_SPEECH, started.intent.action)
        assertEquals(language, started.intent.getStringExtra(RecognizerIntent.EXTRA_LANGUAGE))
        val data = Intent().putStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS, arrayListOf(line))
        shadowOf(host).receiveResult(started.intent, Activity.RESULT_OK, data)
    }

    @Test
    fun spokenLinesAreTranslatedSavedListedSpokenCopiedAndDeleted() {
        val host = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val fragment = ConversationFragment()
        host.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        ShadowLooper.idleMainLooper()

        // The sender side speaks English and the receiver side speaks Spanish; each note's target
        // code is the other side's language, as the assertions below expect.
        speak(host, fragment.binding.senderSpeakButton, "Hello friend", "en")
        waitUntil("the first note") { fragment.conversations.size == 1 }
        speak(host, fragment.binding.receiverSpeakButton, "hola amigo", "es")
        waitUntil("the second note") { fragment.conversations.size == 2 }

        val notes = fragment.conversations
        assertEquals("Hello friend", notes[0].inputWord)
        assertEquals("Hola amigo", notes[0].translatedWord)
        assertEquals("es", notes[0].targetLangCode)
        assertEquals("hello friend", notes[1].translatedWord)
        assertEquals("en", notes[1].targetLangCode)
        // The "sl" value is "es" because the receiver's Spanish line was the last one sent for
        // translation.
        assertEquals("es", stubs.StubServers.translate.lastRequest["sl"])
        val list = fragment.binding.notesList
        // Measuring and laying out the RecyclerView gives it a size, so it binds view holders;
        // without this, findViewHolderForAdapterPosition finds no rows.
        list.measure(0, 0)
        list.layout(0, 0, 1000, 2000)
        assertEquals(2, list.adapter!!.itemCount)

        val row0 = list.findViewHolderForAdapterPosition(0) as ConversationNotesAdapter.NoteViewHolder
        row0.speak.performClick()
        // The row's speak button reads out the note's translated text, not its input.
        assertEquals("Hola amigo", shadowOf(fragment.tts).lastSpokenText)

        // A long click starts selection on row 0, and a plain click on row 1 then adds that row,
        // which gives two selected items.
        row0.itemView.performLongClick()
        list.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        assertEquals(2, fragment.adapter!!.selectedItems().size)
        fragment.binding.copyButton.performClick()
        val clipboard = host.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        waitUntil("the copy") { clipboard.primaryClip?.getItemAt(0)?.text?.contains("hello friend") == true }
        // Each selected note is copied as a newline, its input, a newline, its translation and a
        // newline, so two notes give "\nHello friend\nHola amigo\n" followed by "\nhola
        // amigo\nhello friend\n"; copying also clears the selection, as the next check shows.
        assertEquals("\nHello friend\nHola amigo\n\nhola amigo\nhello friend\n", clipboard.primaryClip!!.getItemAt(0).text.toString())

        assertEquals(0, fragment.adapter!!.selectedItems().size)
        // Only row 0 is selected before the delete, so the receiver's note is the one that
        // remains.
        list.findViewHolderForAdapterPosition(0)!!.itemView.performLongClick()
        fragment.binding.deleteButton.performClick()
        waitUntil("the delete") { fragment.conversations.size == 1 }
        assertEquals("hola amigo", fragment.conversations[0].inputWord)
    }
}
