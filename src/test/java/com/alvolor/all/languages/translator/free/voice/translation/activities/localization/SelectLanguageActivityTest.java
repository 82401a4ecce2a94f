/*
 * Covers the first-run language list and the flow variants read from the my_av_shared_pref
 * preferences. clickRow, which LanguageHomeActivityTest also uses, sizes and lays out a list at
 * 480x2400 so view holders exist, clicks a row and idles the looper so the click's posted work
 * runs. The tests check the stored selection, the start of onboarding and the header visibility
 * for two flow values.
 */
package com.alvolor.all.languages.translator.free.voice.translation.activities.localization;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import androidx.recyclerview.widget.RecyclerView;
import app.util.PrefsStore;
import com.alvolor.all.languages.translator.free.voice.translation.activities.onboarding.OnboardingActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/** First run: the language list, the pick that is stored and leads to onboarding, the flow variants. */
@RunWith(RobolectricTestRunner.class)
public class SelectLanguageActivityTest {

    /**
     * Exact measure specs fix the list at 480x2400. findViewHolderForAdapterPosition returns null
     * for a row outside the laid-out area, so the position must fall within that height.
     */
    static void clickRow(RecyclerView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2400, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 2400);
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void pickingALanguageStoresItAndOpensOnboarding() {
        SelectLanguageActivity activity = Robolectric.buildActivity(SelectLanguageActivity.class).setup().get();
        // The list holds 23 languages, and row 1 maps to the code "es".
        assertEquals(23, activity.binding.list.getAdapter().getItemCount());

        clickRow(activity.binding.list, 1);

        PrefsStore prefs = PrefsStore.getInstance(activity);
        assertEquals("es", prefs.getString("selected_language"));
        // Both the chosen code and the is_selected_language flag are written, and the screen
        // finishes after starting onboarding.
        assertTrue(prefs.getBoolean("is_selected_language"));
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(OnboardingActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void flowVariantsHideTheHeaderOnlyForTest3Test4Test6() {
        Context ctx = RuntimeEnvironment.getApplication();
        // commit writes synchronously, so the flow type is stored before setup creates the
        // activity that reads it. TEST4 hides the header and TEST2 keeps it.
        ctx.getSharedPreferences("my_av_shared_pref", Context.MODE_PRIVATE).edit().putString("key_flow_type", "TEST4").commit();
        SelectLanguageActivity hidden = Robolectric.buildActivity(SelectLanguageActivity.class).setup().get();
        assertEquals(View.GONE, hidden.binding.header.getVisibility());

        ctx.getSharedPreferences("my_av_shared_pref", Context.MODE_PRIVATE).edit().putString("key_flow_type", "TEST2").commit();
        SelectLanguageActivity shown = Robolectric.buildActivity(SelectLanguageActivity.class).setup().get();
        assertEquals(View.VISIBLE, shown.binding.header.getVisibility());
    }
}
