/*
 * Clicks through the side menu's rows and checks what each one starts. The share row starts a
 * chooser wrapping an ACTION_SEND whose text contains the package name. The email row starts a
 * chooser wrapping ACTION_SENDTO, and the store row opens a market URI for the package. The share
 * chooser carries an IntentSender for its result. The test fires it with a chosen component and
 * reads the line logged under the ShareAnalytics tag. sectionD is visible with fresh preferences,
 * and the icon finishes the activity.
 */
package com.alvolor.all.languages.translator.free.voice.translation.activities.sidemenu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentSender;
import java.util.List;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;
import android.view.View;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The side menu's rows: share, email, store; the upgrade row shows for users who are not premium. */
@RunWith(RobolectricTestRunner.class)
public class SideMenuActivityTest {

    @Test
    public void rowsShareEmailAndOpenTheStore() throws Exception {
        SideMenuActivity activity = Robolectric.buildActivity(SideMenuActivity.class).setup().get();
        assertEquals(View.VISIBLE, activity.binding.sectionD.getVisibility());

        activity.binding.sectionA.performClick();
        Intent share = shadowOf(activity).getNextStartedActivity();
        // The chooser wraps the real share intent in EXTRA_INTENT, so the assertions read that
        // inner intent.
        Intent shared = share.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, shared.getAction());
        assertTrue(shared.getStringExtra(Intent.EXTRA_TEXT).contains(activity.getPackageName()));
        // The chooser tells ShareReceiver which app was picked.
        IntentSender chosen = share.getParcelableExtra(Intent.EXTRA_CHOOSER_RESULT_INTENT_SENDER);
        // Sends a result intent naming a chosen component. Both the package and the component's
        // package appear in the expected log line, which is why com.example.chat shows up twice.
        chosen.sendIntent(activity, 0, new Intent().putExtra(Intent.EXTRA_CHOSEN_COMPONENT, new ComponentName("com.example.chat", "Send")), null, null);
        // The receiver's broadcast is delivered on the main looper, so the looper is drained
        // before the log is read.
        ShadowLooper.idleMainLooper();
        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("ShareAnalytics");
        // Only the last entry under the tag is compared, so earlier lines logged under it do not
        // matter.
        assertEquals("El usuario eligió: com.example.chat (com.example.chat)", logs.get(logs.size() - 1).msg);

        activity.binding.sectionB.performClick();
        Intent email = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, ((Intent) email.getParcelableExtra(Intent.EXTRA_INTENT)).getAction());

        activity.binding.sectionC.performClick();
        assertEquals("market://details?id=" + activity.getPackageName(), shadowOf(activity).getNextStartedActivity().getData().toString());

        activity.binding.icon.performClick();
        assertTrue(activity.isFinishing());
    }
}
