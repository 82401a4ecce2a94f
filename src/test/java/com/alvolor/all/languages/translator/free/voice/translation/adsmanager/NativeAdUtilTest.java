/*
 * Checks under Robolectric that each native ad layout inflates into a tree holding a view for
 * every id in the matching component map. The five media layouts are checked against the default
 * map and the four small layouts against the input map. assertHolds inflates one layout and looks
 * up each mapped id in turn, failing on the first that finds no view.
 */
package com.alvolor.all.languages.translator.free.voice.translation.adsmanager;

import static org.junit.Assert.assertNotNull;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import com.alvolor.all.languages.translator.free.voice.translation.R;
import com.drabenex.xmediator.core.domain.native_.NativeComponent;
import java.util.Map;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The native ad layouts the screens hand to showNativeAd hold the views the component map names. */
@RunWith(RobolectricTestRunner.class)
public class NativeAdUtilTest {

    private static void assertHolds(int layout, Map<NativeComponent, Integer> ids) {
        Context ctx = RuntimeEnvironment.getApplication();
        // Inflating with no parent still builds every child view, which is all that findViewById
        // needs here.
        View root = LayoutInflater.from(ctx).inflate(layout, null);
        for (Map.Entry<NativeComponent, Integer> e : ids.entrySet()) {
            // The message joins the layout's resource entry name with the component key, so a
            // failure names both the layout and the missing piece.
            assertNotNull(ctx.getResources().getResourceEntryName(layout) + " lacks " + e.getKey(),
                    root.findViewById(e.getValue()));
        }
    }

    @Test
    public void mediaLayoutsHoldEveryComponentAndSmallLayoutsTheInputOnes() {
        // These layouts must hold every default component, the media view among them.
        for (int layout : new int[] {R.layout.ads_layout_two, R.layout.ad_native, R.layout.layout_big_native_ad,
                R.layout.ad_native_medium, R.layout.native_ad_large_layout}) {
            assertHolds(layout, NativeAdUtil.INSTANCE.getDefaultNativeComponentIds());
        }
        // These layouts are checked only against the smaller input map, so they may leave out
        // components that map does not name.
        for (int layout : new int[] {R.layout.native_ad, R.layout.native_ad_clickarea_med,
                R.layout.admob_native_language_selector, R.layout.ad_layout_input}) {
            assertHolds(layout, NativeAdUtil.INSTANCE.getInputNativeComponentIds());
        }
    }
}
