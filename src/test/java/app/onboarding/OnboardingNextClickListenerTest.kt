/*
 * Sets up onboarding under Robolectric, initializes the review gate with real storage and launcher
 * adapters, a fake Play review manager and flags that always enable the prompt, then taps next on
 * the third page. It checks that the gate's dialog appears with no screen started yet, and that
 * declining it records the shown and dismissed events, starts MainActivity and finishes
 * onboarding.
 */
package app.onboarding

import android.content.DialogInterface
import android.os.Looper
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import app.integration.ReviewGatingCallbacks
import com.alvolor.all.languages.translator.free.voice.translation.activities.main.MainActivity
import com.alvolor.all.languages.translator.free.voice.translation.activities.onboarding.OnboardingActivity
import com.google.android.play.core.review.testing.FakeReviewManager
import com.talnevia.elysiumsdk.reviewgating.ReviewGatingManager
import com.talnevia.elysiumsdk.reviewgating.adapter.PlayCoreNativeReviewLauncher
import com.talnevia.elysiumsdk.reviewgating.adapter.SharedPrefsReviewGatingStorage
import com.talnevia.elysiumsdk.reviewgating.adapter.TalneviaStoreUrlProvider
import com.talnevia.elysiumsdk.reviewgating.core.ReviewGatingEvent
import com.talnevia.elysiumsdk.reviewgating.core.port.ReviewGatingAnalytics
import com.talnevia.elysiumsdk.reviewgating.core.port.ReviewGatingRemoteFlags
import com.talnevia.elysiumsdk.reviewgating.ui.ReviewGatingDialog
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** Onboarding's last "next" goes through the review gate before the main screen opens. */
@RunWith(RobolectricTestRunner::class)
class OnboardingNextClickListenerTest {

    @Test
    fun theLastPageAsksForARatingAndOpensTheMainScreenOnceDecided() {
        val activity = Robolectric.buildActivity(OnboardingActivity::class.java).setup().get()
        // This records every event the gate's analytics port receives, in order.
        val events = mutableListOf<ReviewGatingEvent>()
        val analytics = object : ReviewGatingAnalytics { override fun track(event: ReviewGatingEvent) { events += event } }
        // The gate must be initialized before the click below sets it off.
        ReviewGatingManager.initialize(
            SharedPrefsReviewGatingStorage(activity),
            object : ReviewGatingRemoteFlags { override fun isReviewPromptEnabled() = true },
            analytics,
            ReviewGatingCallbacks(),
            PlayCoreNativeReviewLauncher(TalneviaStoreUrlProvider(activity.packageName), analytics, { FakeReviewManager(it) })
        )
        // Index 2 is the third page; next on it leads to the gate instead of another page.
        activity.binding.viewPager.currentItem = 2
        activity.binding.nextBtn.performClick()
        // This runs the queued main-looper work so the dialog fragment is added before it is
        // looked up.
        shadowOf(Looper.getMainLooper()).idle()

        // The cast fails the test if no fragment with the gate's tag was added.
        val gate = activity.supportFragmentManager.findFragmentByTag(ReviewGatingDialog.TAG) as DialogFragment
        assertNull("the main screen waits for the gate", shadowOf(activity).nextStartedActivity)

        (gate.dialog as AlertDialog).getButton(DialogInterface.BUTTON_NEGATIVE).performClick()
        // This lets the dismissal and the start of the main screen that follows it run.
        shadowOf(Looper.getMainLooper()).idle()
        // Declining yields exactly these two events in this order.
        assertEquals(listOf(ReviewGatingEvent.PromptShown, ReviewGatingEvent.PromptDismissed), events)
        // The !! fails if the started intent names no explicit component.
        assertEquals(MainActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
        assertTrue(activity.isFinishing)
    }
}
