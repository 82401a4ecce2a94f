/*
 * Drives the quick-translation panel under Robolectric through its two entry routes: a
 * PROCESS_TEXT intent that carries selected text, and the clipboard service reacting to a new
 * primary clip. Both tests use openAndWait, which stores Spanish as the target language, builds
 * the activity and polls the main looper until the speak-target button appears, since the
 * translation arrives asynchronously from the server started in the @Before step. The assertions
 * then read the panel's binding, the two text-to-speech shadows, the last request recorded by the
 * translate server and the stored preferences.
 */
package com.alvolor.all.languages.translator.free.voice.translation.activities.clipboard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import app.util.PrefsStore;
import com.alvolor.all.languages.translator.free.voice.translation.models.LanguageModel;
import com.alvolor.all.languages.translator.free.voice.translation.services.ClipboardService;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import stubs.StubServers;

import static org.robolectric.Shadows.shadowOf;

/** The floating panel translates text selected in another app and text copied while the clipboard service runs. */
@RunWith(RobolectricTestRunner.class)
public class QuickTranslationActivityTest {

    /**
     * Runs before each test so the translate server is up before any activity asks it for a
     * translation; the checks on lastRequest depend on it.
     */
    @Before
    public void servers() {
        StubServers.startAll();
    }

    private static QuickTranslationActivity openAndWait(Intent intent) throws Exception {
        // Written before the activity is built, so its first layout already finds "es" as the
        // target; the Spanish results expected in both tests rely on this.
        PrefsStore.getInstance(RuntimeEnvironment.getApplication()).putString("tar_lang_code", "es");
        QuickTranslationActivity a = Robolectric.buildActivity(QuickTranslationActivity.class, intent).setup().get();
        // The first layout selects the stored language in the spinner, which asks again.
        ShadowLooper.idleMainLooper();
        // Polls up to 200 times at 25 ms, about five seconds, and treats a visible speak-target
        // button as the sign that a translation is shown. On timeout it returns anyway, and the
        // caller's assertions report the failure.
        for (int i = 0; i < 200 && a.getBinding().speakTargetButton.getVisibility() != View.VISIBLE; i++) {
            Thread.sleep(25);
            ShadowLooper.idleMainLooper();
        }
        return a;
    }

    @Test
    public void selectedTextSentWithProcessTextShowsItsTranslation() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        Intent select = new Intent(Intent.ACTION_PROCESS_TEXT).setType("text/plain")
                .putExtra(Intent.EXTRA_PROCESS_TEXT, "Good morning friend");
        // Checks that the manifest routes a plain-text PROCESS_TEXT intent to this activity, so
        // the panel is reachable through the platform's text-selection action and not only by
        // explicit class.
        assertEquals(QuickTranslationActivity.class.getName(),
                app.getPackageManager().resolveActivity(select, 0).activityInfo.name);

        QuickTranslationActivity a = openAndWait(select.setClass(app, QuickTranslationActivity.class));
        assertEquals("Good morning friend", a.getBinding().sourceTextView.getText().toString());
        // The translated text is read from errorText, so on this screen that view carries the
        // result and not only errors.
        assertEquals("Bueno mañana amigo", a.getBinding().errorText.getText().toString());
        assertEquals(View.VISIBLE, a.getBinding().speakTargetButton.getVisibility());
        // The clipboard switch stays hidden on this route; the clipboard test below expects it to
        // be visible when the service opens the panel.
        assertEquals(View.GONE, a.getBinding().switchClip.getVisibility());
        // The server is asked with English as the source even though the intent names no language.
        assertEquals("en", StubServers.translate.lastRequest.get("sl"));

        // Each speak button feeds its own engine: the target text goes to getTargetTts and the
        // source text to getSourceTts.
        a.getBinding().speakTargetButton.performClick();
        assertEquals("Bueno mañana amigo", shadowOf(a.getTargetTts()).getLastSpokenText());
        a.getBinding().speakSourceButton.performClick();
        assertEquals("Good morning friend", shadowOf(a.getSourceTts()).getLastSpokenText());

        // Picking another language in the spinner stores it and translates again.
        android.widget.Adapter langs = a.getBinding().languageSpinner.getAdapter();
        // Walks the adapter to find the position of French instead of hard-coding an index, so a
        // reordered list does not break the test.
        int fr = 0;
        while (!((LanguageModel) langs.getItem(fr)).languageCode.equals("fr")) fr++;
        a.getBinding().languageSpinner.setSelection(fr);
        // Same 25 ms poll as openAndWait, this time until the French translation replaces the
        // Spanish one.
        for (int i = 0; i < 200 && !"Bon matin ami".contentEquals(a.getBinding().errorText.getText()); i++) {
            Thread.sleep(25);
            ShadowLooper.idleMainLooper();
        }
        assertEquals("Bon matin ami", a.getBinding().errorText.getText().toString());
        // The new choice is persisted under the same key that openAndWait seeds.
        assertEquals("fr", PrefsStore.getInstance(app).getString("tar_lang_code"));
    }

    @Test
    public void copiedTextOpensThePanelWithItsTranslationButAnAddressDoesNot() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // startCommand(0, 1) delivers a start command, so the service is listening to the
        // clipboard before any clip is set.
        ClipboardService service = Robolectric.buildService(ClipboardService.class).create().startCommand(0, 1).get();
        ClipboardManager clipboard = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);

        // A web address is rejected: no activity starts, and a toast asks for valid input.
        clipboard.setPrimaryClip(ClipData.newPlainText("", "https://example.com"));
        assertNull(shadowOf(service).getNextStartedActivity());
        assertEquals("please copy valid input word", ShadowToast.getTextOfLatestToast());

        clipboard.setPrimaryClip(ClipData.newPlainText("", "Thank you"));
        // For plain text the service opens the panel with the clip text and from set to service;
        // openAndWait then replays that same intent.
        Intent opened = shadowOf(service).getNextStartedActivity();
        assertEquals("service", opened.getStringExtra("from"));
        assertEquals("Thank you", opened.getStringExtra("clip_board_data"));

        QuickTranslationActivity a = openAndWait(opened);
        assertEquals("Gracias tú", a.getBinding().errorText.getText().toString());
        // When the service opens the panel, the clipboard switch is visible, unlike on the
        // PROCESS_TEXT route.
        assertEquals(View.VISIBLE, a.getBinding().switchClip.getVisibility());
    }
}
