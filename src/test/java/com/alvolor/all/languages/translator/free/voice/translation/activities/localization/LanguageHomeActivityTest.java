/*
 * Checks the app-language screen. Clicking the sixth row through
 * SelectLanguageActivityTest.clickRow stores "de" as selected_language. After the main looper
 * advances two seconds, the activity has started MainActivity with FLAG_ACTIVITY_CLEAR_TASK and is
 * finishing.
 */
package com.alvolor.all.languages.translator.free.voice.translation.activities.localization;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import app.util.PrefsStore;
import com.alvolor.all.languages.translator.free.voice.translation.activities.main.MainActivity;
import java.util.concurrent.TimeUnit;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/** The app-language screen stores the picked language and restarts the app at the main screen. */
@RunWith(RobolectricTestRunner.class)
public class LanguageHomeActivityTest {

    @Test
    public void pickingARowStoresTheLanguageAndRestartsAtTheMainScreen() {
        LanguageHomeActivity activity = Robolectric.buildActivity(LanguageHomeActivity.class).setup().get();

        SelectLanguageActivityTest.clickRow(activity.binding.languageList, 5);
        assertEquals("de", PrefsStore.getInstance(activity).getString("selected_language"));

        // Runs every task due within two seconds, so a delayed restart has happened before the
        // started intent is read.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        Intent restart = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), restart.getComponent().getClassName());
        // FLAG_ACTIVITY_CLEAR_TASK clears the existing task, so no screen from before the language
        // change stays on the back stack.
        assertTrue((restart.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
        assertTrue(activity.isFinishing());
    }
}
