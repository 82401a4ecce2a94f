/*
 * Tests the review gate shown after onboarding. Each run initializes ReviewGatingManager with
 * shared-prefs storage, a fixed remote flag, an analytics sink that records every event, and a
 * native review launcher backed by FakeReviewManager. It then calls showOrProceed and counts how
 * often the continuation runs. Ratings are entered by calling the RatingBar's private listener
 * through reflection with fromUser true. Dialogs are found by fragment tag. The tests assert the
 * event list, the proceed count and the started intents.
 */
package com.talnevia.elysiumsdk.reviewgating

import android.content.DialogInterface
import android.content.Intent
import android.os.Looper
import android.widget.RatingBar
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.DialogFragment
import app.integration.ReviewGatingCallbacks
import com.google.android.play.core.review.testing.FakeReviewManager
import com.talnevia.elysiumsdk.R
import com.talnevia.elysiumsdk.reviewgating.adapter.PlayCoreNativeReviewLauncher
import com.talnevia.elysiumsdk.reviewgating.adapter.SharedPrefsReviewGatingStorage
import com.talnevia.elysiumsdk.reviewgating.adapter.TalneviaStoreUrlProvider
import com.talnevia.elysiumsdk.reviewgating.core.ReviewGatingEvent
import com.talnevia.elysiumsdk.reviewgating.core.ReviewGatingEvent.*
import com.talnevia.elysiumsdk.reviewgating.core.port.ReviewGatingAnalytics
import com.talnevia.elysiumsdk.reviewgating.core.port.ReviewGatingRemoteFlags
import com.talnevia.elysiumsdk.reviewgating.ui.ReviewGatingDialog
import com.talnevia.elysiumsdk.reviewgating.ui.ReviewGatingShareDialog
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** After onboarding the gate shows the rating dialog or goes straight on, by stored state and remote flag. */
@RunWith(RobolectricTestRunner::class)
class ReviewGatingManagerTest {
    private val events = mutableListOf<ReviewGatingEvent>()
    private val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
    private val storage = SharedPrefsReviewGatingStorage(activity)
    /**
     * Counts runs of the proceed callback; each showOrProceed must run it exactly once.
     */
    private var proceeded = 0

    /**
     * Initializes the manager again on every call, so this flag and whatever the storage holds
     * decide whether the dialog shows.
     */
    private fun gate(flag: Boolean) {
        val analytics = object : ReviewGatingAnalytics { override fun track(event: ReviewGatingEvent) { events += event } }
        ReviewGatingManager.initialize(
            storage,
            object : ReviewGatingRemoteFlags { override fun isReviewPromptEnabled() = flag },
            analytics,
            ReviewGatingCallbacks(),
            PlayCoreNativeReviewLauncher(TalneviaStoreUrlProvider(activity.packageName), analytics, { FakeReviewManager(it) })
        )
        ReviewGatingManager.showOrProceed(activity) { proceeded++ }
        // The dialog fragment is added through posted work; idling makes it findable by tag.
        idle()
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /**
     * Fails with a cast error if no fragment has the tag, so it is only used where a dialog must
     * be present.
     */
    private fun dialog(tag: String) =
        (activity.supportFragmentManager.findFragmentByTag(tag) as DialogFragment).dialog as AlertDialog

    private fun rate(stars: Float) {
        val bar = dialog(ReviewGatingDialog.TAG).findViewById<RatingBar>(R.id.rb_review_gating)!!
        // mOnRatingBarChangeListener is a private framework field read by reflection; calling its
        // listener with fromUser true makes the rating look user-made.
        val field = RatingBar::class.java.getDeclaredField("mOnRatingBarChangeListener").apply { isAccessible = true }
        (field.get(bar) as RatingBar.OnRatingBarChangeListener).onRatingChanged(bar, stars, true)
        idle()
    }

    @Test
    fun aHighRatingRunsTheNativeReviewThenTheStoreAndGoesOnOnlyOnce() {
        gate(flag = true)
        assertEquals(0, proceeded)
        // 5 stars counts as high. It must run the native review, then open the store, then proceed
        // once.
        rate(5f)

        assertEquals(listOf(PromptShown, RatingHigh, NativeFlowSuccess), events)
        assertEquals(1, proceeded)
        // The store intent uses the market scheme with the package name as id.
        assertEquals("market://details?id=${activity.packageName}", shadowOf(activity).nextStartedActivity.dataString)
        assertTrue(storage.isPromptShown)

        ReviewGatingManager.showOrProceed(activity) { proceeded++ }
        // Storage now marks the prompt as shown, so a new call proceeds at once without a dialog,
        // which takes the count to 2.
        assertEquals("already shown: straight on", 2, proceeded)
    }

    @Test
    fun aLowRatingOffersFeedbackAndConfirmingOpensTheEmailChooser() {
        gate(flag = true)
        // 2 stars counts as low and opens the share dialog instead of the review flow.
        rate(2f)
        dialog(ReviewGatingShareDialog.TAG).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        idle()

        assertEquals(listOf(PromptShown, RatingLow, ShareConfirmed), events)
        assertEquals(1, proceeded)
        val chooser = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        // The chooser wraps a SENDTO intent, the form used to pick an email app.
        assertEquals(Intent.ACTION_SENDTO, (chooser.getParcelableExtra(Intent.EXTRA_INTENT) as Intent?)!!.action)
    }

    @Test
    fun declinedOrSwitchedOffRemotelyItGoesStraightOn() {
        gate(flag = true)
        dialog(ReviewGatingDialog.TAG).getButton(DialogInterface.BUTTON_NEGATIVE).performClick()
        idle()
        assertEquals(listOf(PromptShown, PromptDismissed), events)
        assertEquals(1, proceeded)

        events.clear()
        // Clearing the prefs file resets the stored prompt state, so in the second run the flag
        // alone decides the result.
        activity.getSharedPreferences("review_gating_prefs", 0).edit().clear().commit() // as on a fresh install
        gate(flag = false)
        assertEquals(2, proceeded)
        // With the flag off, the gate proceeds with no events tracked and no dialog fragment
        // added.
        assertEquals(emptyList<ReviewGatingEvent>(), events)
        assertNull(activity.supportFragmentManager.findFragmentByTag(ReviewGatingDialog.TAG))
    }
}
