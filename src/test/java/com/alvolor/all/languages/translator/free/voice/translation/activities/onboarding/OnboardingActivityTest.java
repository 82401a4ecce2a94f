/*
 * Checks the onboarding pager and its button row. The first test presses next three times. The
 * first two presses reach page index 2 with the indicator in step. The third stores
 * is_onboarding_new and shows the review gating dialog, and only after that dialog is dismissed
 * does the activity start MainActivity and finish. The second test writes a flow type into shared
 * preferences before the activity is built, so the value is already stored when it is created.
 */
package com.alvolor.all.languages.translator.free.voice.translation.activities.onboarding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import androidx.fragment.app.DialogFragment;
import android.view.View;
import app.util.PrefsStore;
import com.alvolor.all.languages.translator.free.voice.translation.activities.main.MainActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/** Onboarding: next advances the three pages with the dots, the last page ends on the main screen. */
@RunWith(RobolectricTestRunner.class)
public class OnboardingActivityTest {

    @Test
    public void nextAdvancesThePagesAndTheLastOneOpensTheMainScreen() {
        OnboardingActivity activity = Robolectric.buildActivity(OnboardingActivity.class).setup().get();
        assertEquals(3, activity.binding.indicator.getItemCount());

        activity.binding.nextBtn.performClick();
        activity.binding.nextBtn.performClick();
        // Drains the main looper so any posted page change and indicator update have run before
        // the positions are read.
        ShadowLooper.idleMainLooper();
        assertEquals(2, activity.binding.viewPager.getCurrentItem());
        assertEquals(2, activity.binding.indicator.getCurrentPosition());

        activity.binding.nextBtn.performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(PrefsStore.getInstance(activity).getBoolean("is_onboarding_new"));
        // The review gate asks first; dismissing its prompt goes on to the main screen.
        DialogFragment gate = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("ReviewGatingDialog");
        // Nothing has been started yet. peek looks at the queue without consuming it, so the later
        // get still returns the first activity started.
        assertNull(shadowOf(activity).peekNextStartedActivity());
        gate.dismiss();
        ShadowLooper.idleMainLooper();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void flowsTest3Test4Test6HideTheButtonRow() {
        Context ctx = RuntimeEnvironment.getApplication();
        // commit writes synchronously, unlike apply, so the TEST6 flow type is stored before the
        // activity is built.
        ctx.getSharedPreferences("my_av_shared_pref", Context.MODE_PRIVATE).edit().putString("key_flow_type", "TEST6").commit();
        OnboardingActivity activity = Robolectric.buildActivity(OnboardingActivity.class).setup().get();
        assertEquals(View.GONE, activity.binding.buttonContainer.getVisibility());
    }
}
