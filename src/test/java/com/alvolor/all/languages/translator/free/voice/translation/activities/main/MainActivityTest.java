package com.alvolor.all.languages.translator.free.voice.translation.activities.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;
import androidx.appcompat.widget.AppCompatButton;
import com.alvolor.all.languages.translator.free.voice.translation.R;
import com.alvolor.all.languages.translator.free.voice.translation.activities.sidemenu.SideMenuActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/** The main screen: shortcut actions, exit dialog, side menu. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void anAfterCallShortcutActionSelectsItsTab() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)
                .setAction(MainActivity.ACTION_START_DICTIONARY);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        assertEquals(R.id.nav_dictionary, activity.binding.content.bottomNavigation.getSelectedItemId());

        activity.onNewIntent(new Intent(MainActivity.ACTION_START_TRANSLATE));
        assertEquals(R.id.nav_translate, activity.binding.content.bottomNavigation.getSelectedItemId());
    }

    @Test
    public void backOnTheFirstTabOpensTheExitDialogWhoseOptionsTurnExitIntoSubmit() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        activity.onBackPressed();
        assertTrue(activity.getExitDialog().isShowing());

        AppCompatButton card = activity.getExitDialog().findViewById(R.id.card);
        TextView cancel = activity.getExitDialog().findViewById(R.id.cancel);
        assertEquals(activity.getString(R.string.exit_app), card.getText().toString());
        activity.getExitDialog().findViewById(R.id.ll2).performClick();
        assertEquals(activity.getString(R.string.exit_submit), card.getText().toString());

        cancel.performClick();
        ShadowLooper.idleMainLooper();
        assertFalse(activity.getExitDialog().isShowing());
        assertEquals(activity.getString(R.string.exit_app), card.getText().toString());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void exitWithoutAnOptionLeavesToTheHomeScreen() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(activity).clearNextStartedActivities();
        activity.onBackPressed();
        activity.getExitDialog().findViewById(R.id.card).performClick();
        assertTrue(activity.isFinishing());
        assertTrue(shadowOf(activity).getNextStartedActivity().hasCategory(Intent.CATEGORY_HOME));
    }

    @Test
    public void aLowRatingOpensFeedbackEmailAndAHighOneTheStore() {
        MainActivity low = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(low).clearNextStartedActivities();
        low.onBackPressed();
        low.getExitDialog().findViewById(R.id.ll1).performClick();
        low.getExitDialog().findViewById(R.id.card).performClick();
        Intent chooser = shadowOf(low).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals(Intent.ACTION_SENDTO, ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getAction());
        assertTrue(low.getTinyDB().getBoolean("exit_rating_done"));

        MainActivity high = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(high).clearNextStartedActivities();
        high.onBackPressed();
        high.getExitDialog().findViewById(R.id.ll5).performClick();
        high.getExitDialog().findViewById(R.id.card).performClick();
        assertTrue(shadowOf(high).getNextStartedActivity().getData().toString().startsWith("market://details?id="));
    }

    @Test
    public void theToolbarMenuIconOpensTheSideMenu() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(activity).clearNextStartedActivities();
        activity.binding.mainContent.toolbar.navigationIcon.performClick();
        assertEquals(SideMenuActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
