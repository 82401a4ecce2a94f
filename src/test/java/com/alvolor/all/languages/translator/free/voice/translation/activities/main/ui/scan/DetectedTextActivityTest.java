/*
 * Opens DetectedTextActivity on two lines of text and checks the single translation request it
 * sends, the rows it shows, speaking a row, and what happens when the request is refused. open
 * stores the target code under tar_lang_code before it builds the activity, so the activity
 * already has that code when it starts. It then polls until the adapter's first translation is
 * filled in, pumping the main looper on each round.
 */
package com.alvolor.all.languages.translator.free.voice.translation.activities.main.ui.scan;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import app.util.PrefsStore;
import com.alvolor.all.languages.translator.free.voice.translation.R;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import stubs.StubServers;

/** The detected-text screen translates all lines in one request through the translation stand-in. */
@RunWith(RobolectricTestRunner.class)
public class DetectedTextActivityTest {

    @Before
    public void servers() {
        StubServers.startAll();
    }

    private DetectedTextActivity open(String targetCode) throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        PrefsStore.getInstance(app).putString("tar_lang_code", targetCode);
        DetectedTextActivity a = Robolectric.buildActivity(DetectedTextActivity.class,
                DetectedTextActivity.Companion.newIntent(app, "Hello world\nGood morning")).setup().get();
        // The loop runs at most 200 rounds of 25 ms, about five seconds, and stops once
        // translation 0 is non-empty; if time runs out it still returns the activity, and the
        // assertions then fail.
        for (int i = 0; i < 200 && a.getAdapter().translations.get(0).isEmpty(); i++) {
            Thread.sleep(25);
            ShadowLooper.idleMainLooper();
        }
        return a;
    }

    @Test
    public void listsLinesWithTranslationsAndSpeaksARow() throws Exception {
        DetectedTextActivity a = open("es");
        // Both lines go in one request as the newline-joined "q" value, with "tl" carrying the
        // stored target code.
        assertEquals("Hello world\nGood morning", StubServers.translate.lastRequest.get("q"));
        assertEquals("es", StubServers.translate.lastRequest.get("tl"));

        RecyclerView list = a.getBinding().getRecyclerView();
        list.measure(0, 0);
        list.layout(0, 0, 1000, 1000);
        assertEquals("Good morning", ((TextView) list.getChildAt(1).findViewById(R.id.originalText)).getText().toString());
        // Row 1 pairs the second source line with the second translated line.
        assertEquals("Bueno mañana", ((TextView) list.getChildAt(1).findViewById(R.id.translatedText)).getText().toString());

        list.getChildAt(0).findViewById(R.id.speakButton).performClick();
        assertEquals("Hola mundo", shadowOf(a.getTextToSpeech()).getLastSpokenText());
        // Speaking row 0 reads its translation aloud and marks that row as speaking in the
        // adapter's speakingStates.
        assertEquals(true, a.getAdapter().speakingStates.get(0));
    }

    @Test
    public void aRefusedRequestMarksEveryLineWithTheStatus() throws Exception {
        // The test expects the stub server to refuse the target code "xx" with HTTP 400; the same
        // failure text then fills every row, not only the first.
        DetectedTextActivity a = open("xx");
        assertEquals("Translation failed - HTTP 400", a.getAdapter().translations.get(0));
        assertEquals("Translation failed - HTTP 400", a.getAdapter().translations.get(1));
    }
}
