/*
 * Opens the paywall activity with a placement type and an origin screen, lets its asynchronous
 * fetch finish on the main looper, and checks the single fragment it hosts. The fragment must hold
 * the paywall for the word_of_the_day placement, keep the origin, and report the placement as its
 * source. After window insets are applied to the paywall view, the fragment must be marked loaded.
 * The Close button in the view's first child group then finishes the activity.
 */
package com.alvolor.all.languages.translator.free.voice.translation.adaptyPaywall

import android.content.Intent
import android.os.Looper
import android.view.ViewGroup
import android.widget.Button
import com.adapty.ui.AdaptyPaywallView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The paywall screen: fetched from the billing stand-in, shown in its fragment, closed from it. */
@RunWith(RobolectricTestRunner::class)
class PaywallUiTest {

    @Test
    fun thePaywallIsFetchedShownAndClosed() {
        val intent = Intent(RuntimeEnvironment.getApplication(), PaywallUi::class.java)
            .putExtra("paywall_type", "word_of_the_day").putExtra("paywall_from", "word_of_the_day_reveal")
        val activity = Robolectric.buildActivity(PaywallUi::class.java, intent).setup().get()
        shadowOf(Looper.getMainLooper()).idle()

        // single() fails unless the activity holds exactly one fragment.
        val fragment = activity.supportFragmentManager.fragments.single() as PaywallUiFragment
        assertEquals("word_of_the_day", fragment.paywall!!.placementId)
        assertEquals("word_of_the_day_reveal", fragment.fromScreen)
        assertEquals("word_of_the_day", fragment.getPaywallSource())
        val view = fragment.requireView() as AdaptyPaywallView
        view.dispatchApplyWindowInsets(android.view.WindowInsets.Builder().build())
        assertTrue(fragment.isLoaded)

        val rows = view.getChildAt(0) as ViewGroup
        (0 until rows.childCount).map { rows.getChildAt(it) as Button }.single { it.text == "Close" }.performClick()
        assertTrue(activity.isFinishing)
    }
}
