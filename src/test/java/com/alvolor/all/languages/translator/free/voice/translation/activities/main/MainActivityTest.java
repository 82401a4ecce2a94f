/*
 * Drives MainActivity under Robolectric: shortcut actions that pick a bottom-navigation tab, the
 * exit dialog and its rating options, the toolbar header's menu, and the start-up flow chosen by
 * key_flow_type. Most tests build the activity, clear earlier started intents where needed and
 * then read what it started through its shadow. For the flow tests, startInFlow writes the flow
 * name before building the activity and idles the looper. started then drains every started intent
 * into sorted labels, so permission prompts and paywalls can be compared as a single list.
 */
package com.alvolor.all.languages.translator.free.voice.translation.activities.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;
import androidx.appcompat.widget.AppCompatButton;
import app.databinding.LayoutToolbarMainBinding;
import app.util.PrefsStore;
import com.alvolor.all.languages.translator.free.voice.translation.R;
import com.alvolor.all.languages.translator.free.voice.translation.activities.quiz.QuizActivity;
import com.alvolor.all.languages.translator.free.voice.translation.activities.ralteto.RalteToActivity;
import com.alvolor.all.languages.translator.free.voice.translation.adaptyPaywall.PaywallUi;
import com.alvolor.all.languages.translator.free.voice.translation.activities.sidemenu.SideMenuActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

/** The main screen: shortcut actions, exit dialog, toolbar header, start-up flow. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void anAfterCallShortcutActionSelectsItsTab() {
        // The action on the launching intent selects the dictionary tab during setup.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)
                .setAction(MainActivity.ACTION_START_DICTIONARY);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        assertEquals(R.id.nav_dictionary, activity.binding.content.bottomNavigation.getSelectedItemId());

        // A later intent delivered through onNewIntent switches the selected tab too.
        activity.onNewIntent(new Intent(MainActivity.ACTION_START_TRANSLATE));
        assertEquals(R.id.nav_translate, activity.binding.content.bottomNavigation.getSelectedItemId());
    }

    @Test
    public void backOnTheFirstTabOpensTheExitDialogWhoseOptionsTurnExitIntoSubmit() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Back on the first tab shows the exit dialog instead of finishing.
        activity.onBackPressed();
        assertTrue(activity.getExitDialog().isShowing());

        AppCompatButton card = activity.getExitDialog().findViewById(R.id.card);
        TextView cancel = activity.getExitDialog().findViewById(R.id.cancel);
        assertEquals(activity.getString(R.string.exit_app), card.getText().toString());
        // Picking an option turns the main button's label from exit to submit. Cancel closes the
        // dialog, resets that label and leaves the activity open.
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
        // Clears the intents started during setup, so the next intent read is the one the exit
        // caused.
        shadowOf(activity).clearNextStartedActivities();
        activity.onBackPressed();
        // With no option picked, the button exits: the activity finishes and an intent with the
        // HOME category is started.
        activity.getExitDialog().findViewById(R.id.card).performClick();
        assertTrue(activity.isFinishing());
        assertTrue(shadowOf(activity).getNextStartedActivity().hasCategory(Intent.CATEGORY_HOME));
    }

    @Test
    public void aLowRatingOpensFeedbackEmailAndAHighOneTheStore() {
        MainActivity low = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(low).clearNextStartedActivities();
        low.onBackPressed();
        // After ll1 is picked, submitting opens a chooser that wraps a SENDTO intent and stores
        // exit_rating_done.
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
    public void theToolbarHeaderOpensTheSideMenuTheQuizAndTheWordGame() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(activity).clearNextStartedActivities();
        LayoutToolbarMainBinding toolbar = activity.binding.mainContent.toolbar;
        // The title reads the languages string, and the options button opens the side menu.
        assertEquals(activity.getString(R.string.languages), toolbar.titleText.getText().toString());
        toolbar.optionsButton.performClick();
        assertEquals(SideMenuActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        // Advances the looper 100 ms so the work posted by the header click has run before the
        // expanded container is checked.
        toolbar.headerContainer.performClick();
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        assertEquals(View.VISIBLE, toolbar.expandLayout.expandContainer.getVisibility());
        toolbar.expandLayout.quizButton.performClick();
        assertEquals(QuizActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // After the quiz opens, the header is visible again, so it is clicked a second time to
        // reach the more button, which opens RalteToActivity.
        assertEquals(View.VISIBLE, toolbar.headerContainer.getVisibility());

        toolbar.headerContainer.performClick();
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        toolbar.expandLayout.moreButton.performClick();
        assertEquals(RalteToActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    private static MainActivity startInFlow(String flow) {
        // commit rather than apply, so the flow name is stored before the activity reads it during
        // setup.
        RuntimeEnvironment.getApplication().getSharedPreferences("my_av_shared_pref", Context.MODE_PRIVATE)
                .edit().putString("key_flow_type", flow).commit();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Idles the main looper so the start-up steps posted during setup have started their
        // activities.
        ShadowLooper.idleMainLooper();
        return activity;
    }

    /** What the start-up flow started: "notifications" for the prompt, "paywall:TYPE" for the paywall. */
    private static List<String> started(MainActivity activity) {
        List<String> out = new ArrayList<>();
        // Reads started intents until none remain, so each call consumes them. Permission requests
        // are recognised by the permission-names extra of the system request intent, and the
        // paywall by its component and its paywall_type extra.
        for (Intent i; (i = shadowOf(activity).getNextStartedActivity()) != null; ) {
            String[] asked = i.getStringArrayExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES");
            if (asked != null && Arrays.asList(asked).contains(Manifest.permission.POST_NOTIFICATIONS)) out.add("notifications");
            if (asked != null && Arrays.asList(asked).contains(Manifest.permission.CAMERA)) out.add("camera");
            if (i.getComponent() != null && i.getComponent().getClassName().equals(PaywallUi.class.getName())) out.add("paywall:" + i.getStringExtra("paywall_type"));
        }
        out.sort(null); // the prompt and the paywall are started in either order
        return out;
    }

    @Test
    public void flowOnePromptsForNotificationsAndShowsTheOpenAppPaywall() {
        MainActivity activity = startInFlow("TEST1");
        // In TEST1, getAdShown is true after start-up, and both the notification prompt and the
        // open_app paywall start.
        assertTrue(activity.getAdShown());
        assertEquals(List.of("notifications", "paywall:open_app"), started(activity));
    }

    @Test
    public void flowTwoWaitsForNotificationsBeforeThePaywall() {
        // In TEST2 only the prompt starts while notifications are not granted; once the permission
        // is granted, a fresh activity goes straight to the open_app paywall.
        assertEquals(List.of("notifications"), started(startInFlow("TEST2")));
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.POST_NOTIFICATIONS);
        assertEquals(List.of("paywall:open_app"), started(startInFlow("TEST2")));
    }

    @Test
    public void theScanTabAsksForTheCameraWhenItOpensNotAtTheStart() {
        MainActivity activity = startInFlow("TEST2");
        Intent prompt = shadowOf(activity).peekNextStartedActivity();
        assertEquals(List.of("notifications"), started(activity));
        // The reply carries the same extras as the system permission request, so the activity
        // handles it as the prompt's answer before the scan tab is selected.
        shadowOf(activity).receiveResult(prompt, android.app.Activity.RESULT_OK, new Intent() // denied
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES", new String[] {Manifest.permission.POST_NOTIFICATIONS})
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", new int[] {-1}));
        // Selecting the camera tab is what brings up the camera prompt, which was absent from the
        // start-up list above.
        activity.binding.content.bottomNavigation.setSelectedItemId(R.id.nav_camera);
        ShadowLooper.idleMainLooper();
        assertEquals(List.of("camera"), started(activity));
    }

    @Test
    public void aPremiumUserGetsNoPaywall() {
        // is_premium is set before the activity is built, so the TEST5 start shows the main
        // content and asks for notifications but starts no paywall.
        PrefsStore.getInstance(RuntimeEnvironment.getApplication()).putBoolean("is_premium", true);
        MainActivity activity = startInFlow("TEST5");
        assertEquals(View.VISIBLE, activity.binding.mainContent.root.getVisibility());
        assertEquals(List.of("notifications"), started(activity));
    }
}
