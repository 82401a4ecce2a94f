package com.alvolor.all.languages.translator.free.voice.translation.activities.sidemenu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The side menu's rows: share, email, store; the upgrade row shows for users who are not premium. */
@RunWith(RobolectricTestRunner.class)
public class SideMenuActivityTest {

    @Test
    public void rowsShareEmailAndOpenTheStore() {
        SideMenuActivity activity = Robolectric.buildActivity(SideMenuActivity.class).setup().get();
        assertEquals(View.VISIBLE, activity.binding.sectionD.getVisibility());

        activity.binding.sectionA.performClick();
        Intent share = shadowOf(activity).getNextStartedActivity();
        Intent shared = share.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, shared.getAction());
        assertTrue(shared.getStringExtra(Intent.EXTRA_TEXT).contains(activity.getPackageName()));

        activity.binding.sectionB.performClick();
        Intent email = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, ((Intent) email.getParcelableExtra(Intent.EXTRA_INTENT)).getAction());

        activity.binding.sectionC.performClick();
        assertEquals("market://details?id=" + activity.getPackageName(), shadowOf(activity).getNextStartedActivity().getData().toString());

        activity.binding.icon.performClick();
        assertTrue(activity.isFinishing());
    }
}
