/*
 * Tests drive a Robolectric activity through pause and resume around a
 * FullscreenEventTimeoutDetector given the timer values 100 and 100, and record its reports in
 * events. The first callback passed to register reports a missing show, the second a missing
 * close. Every wait lasts well past 100 ms, so any report due has come by the assertion.
 */
package com.drabenex.xmediator.core.domain.fullscreen.eventdetector

import android.app.Activity
import android.os.Looper
import com.drabenex.xmediator.core.utils.CoroutineDispatchers
import com.drabenex.xmediator.core.utils.logging.Category
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController

/**
 * The detector behind a full-screen show: with no pause of the showing activity the show is
 * reported missing; a pause (the ad covering it) stops that, and the resume after it starts the
 * close timer, which reports a missing close; after unregister nothing is reported.
 */
@RunWith(RobolectricTestRunner::class)
class FullscreenEventTimeoutDetectorTest {

    private val events = mutableListOf<String>()

    private fun detector(activity: Activity) =
        FullscreenEventTimeoutDetector("(test)", activity, CoroutineDispatchers(), 100, 100, Category("FULLSCREEN"))

    /**
     * Waits in real time while idling the main looper every 10 ms so timer work posted there runs.
     * The last idle catches work that fell due at the very end.
     */
    private fun waitMillis(millis: Long) {
        val end = System.currentTimeMillis() + millis
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun aShowThatNeverCoversTheActivityIsReportedMissing() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        detector(activity).register({ events += "missing show" }, { events += "missing close" })
        waitMillis(400)
        assertEquals(listOf("missing show"), events)
    }

    @Test
    fun aPauseStopsTheShowTimerAndTheResumeStartsTheCloseTimer() {
        val controller: ActivityController<Activity> = Robolectric.buildActivity(Activity::class.java).setup()
        detector(controller.get()).register({ events += "missing show" }, { events += "missing close" })
        // No report comes within 300 ms of the pause, three times the timer value.
        controller.pause()
        waitMillis(300)
        assertEquals(emptyList<String>(), events)
        controller.resume()
        waitMillis(400)
        assertEquals(listOf("missing close"), events)
    }

    @Test
    fun anUnregisteredDetectorReportsNothingAndAFinishingActivityIsNotWatched() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        detector(activity).apply {
            register({ events += "missing show" }, { events += "missing close" })
            unregister()
        }
        // finish() comes before register, so the detector gets an activity that is already
        // finishing, and 400 ms bring no report.
        val finishing = Robolectric.buildActivity(Activity::class.java).setup().get().apply { finish() }
        detector(finishing).register({ events += "missing show (finishing)" }, { events += "missing close (finishing)" })
        waitMillis(400)
        assertEquals(emptyList<String>(), events)
    }
}
