/*
 * Exercises NoteDatabase's searched-history and conversation DAOs under Robolectric. Each test
 * clears the singleton so that getInstance builds a new database. Writes run on a separate thread
 * that is joined before any read. Reads go through LiveData, which next observes and polls until
 * the list reaches the expected size.
 */
package com.alvolor.all.languages.translator.free.voice.translation.database

import androidx.lifecycle.LiveData
import app.database.schema.SearchedHistoryEntity
import com.alvolor.all.languages.translator.free.voice.translation.models.ConversationModel
import org.junit.Assert.assertEquals
import org.junit.Assert.fail
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLooper
import java.sql.Date

/** The Room database through its given generated code: history newest first, cleared; notes added and removed. */
@RunWith(RobolectricTestRunner::class)
class NoteDatabaseTest {

    @Before
    fun setUp() {
        // Without this reset getInstance would return the database of an earlier test, rows
        // included.
        NoteDatabase.instance = null
    }

    /**
     * Runs the block on a new thread and joins it, keeping DAO writes off the main thread, where
     * Room refuses queries unless its builder allows them.
     */
    private fun offMain(block: () -> Unit) {
        val t = Thread(block)
        t.start()
        t.join()
    }

    /**
     * The observer is registered once; the main looper is idled every 20 ms so LiveData delivers,
     * and the test fails after 15 s if the list never reaches the expected size.
     */
    private fun <T> next(live: LiveData<List<T>>, expectedSize: Int): List<T> {
        var seen: List<T>? = null
        live.observeForever { seen = it }
        val end = System.currentTimeMillis() + 15000
        while (seen?.size != expectedSize) {
            ShadowLooper.idleMainLooper()
            if (System.currentTimeMillis() > end) fail("expected $expectedSize rows, saw ${seen?.size}")
            Thread.sleep(20)
        }
        return seen!!
    }

    @Test
    fun historyComesBackNewestFirstWithItsDateAndIsCleared() {
        val db = NoteDatabase.getInstance(RuntimeEnvironment.getApplication())
        val dao = db.searchedHistoryDao()
        offMain {
            for (word in listOf("hello", "water")) {
                val row = SearchedHistoryEntity()
                row.inputWord = word
                row.translatedWord = word.uppercase()
                // Both rows carry the same timestamp; the check below is that its exact
                // millisecond value survives the round trip through the database.
                row.createdAt = Date(1_700_000_000_000)
                dao.insert(row)
            }
        }
        val rows = next(dao.allHistory, 2)
        // The later insert comes back first.
        assertEquals("water", rows[0].inputWord)
        assertEquals("HELLO", rows[1].translatedWord)
        assertEquals(1_700_000_000_000, rows[1].createdAt.time)

        offMain { dao.deleteAll() }
        // Waiting for an empty list shows deleteAll removed every row.
        next(dao.allHistory, 0)
    }

    @Test
    fun conversationNotesAreAddedAndDeleted() {
        val dao = NoteDatabase.getInstance(RuntimeEnvironment.getApplication()).conversationDao()
        offMain {
            dao.insert(ConversationModel(0, "good night", "buenas noches", "SENDER", "es", false, false))
            dao.insert(ConversationModel(0, "hola", "hello", "RECEIVER", "en", false, false))
        }
        val notes = next(dao.getAll(), 2)
        // Notes come back in insert order here, so the second insert is at index 1.
        assertEquals("RECEIVER", notes[1].origin)
        // The row read back is passed to delete, so it carries the key the database gave it.
        offMain { dao.delete(notes[0]) }
        assertEquals("hola", next(dao.getAll(), 1)[0].inputWord)
    }
}
