/*
 * Checks that each card of the after-call fragment, hosted in a bare FragmentActivity, starts
 * MainActivity with its own action. The cards are clicked in the order third, first, second, and
 * each started intent is read off the host's shadow right after its click, so every assertion sees
 * only the intent that its own click produced.
 */
package com.alvolor.all.languages.translator.free.voice.translation.activities.main.ui.aftercall;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import androidx.fragment.app.FragmentActivity;
import com.alvolor.all.languages.translator.free.voice.translation.activities.main.MainActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The after-call cards reopen the main screen with the translate, conversation or dictionary action. */
@RunWith(RobolectricTestRunner.class)
public class AfterCallFragmentTest {

    @Test
    public void eachCardOpensTheMainScreenWithItsAction() {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        AfterCallFragment fragment = new AfterCallFragment();
        // commitNow attaches the fragment synchronously, so requireView already has a view for the
        // clicks below; a plain commit would leave the view unbuilt at this point.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();

        fragment.requireView().findViewById(com.alvolor.all.languages.translator.free.voice.translation.R.id.third).performClick();
        // getNextStartedActivity removes the oldest started intent, so reading it straight after
        // each click pairs the click with its action: third gives translate, first gives
        // conversation and second gives dictionary.
        Intent translate = shadowOf(host).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), translate.getComponent().getClassName());
        assertEquals(MainActivity.ACTION_START_TRANSLATE, translate.getAction());

        fragment.requireView().findViewById(com.alvolor.all.languages.translator.free.voice.translation.R.id.first).performClick();
        assertEquals(MainActivity.ACTION_START_CONVERSATION, shadowOf(host).getNextStartedActivity().getAction());

        fragment.requireView().findViewById(com.alvolor.all.languages.translator.free.voice.translation.R.id.second).performClick();
        assertEquals(MainActivity.ACTION_START_DICTIONARY, shadowOf(host).getNextStartedActivity().getAction());
    }
}
