/*
 * Counts elapsed quiz time upward using a countdown: each one-second tick adds 1000 ms to the
 * activity's timeMillis and rewrites its timerText.
 */
package quiz.ui

import android.os.CountDownTimer
import android.util.Log
import com.alvolor.all.languages.translator.free.voice.translation.activities.quiz.GoogleFormActivity
import java.util.concurrent.TimeUnit

/**
 * A Long.MAX_VALUE duration keeps it ticking until it is cancelled.
 */
class ElapsedTimer(private val activity: GoogleFormActivity) : CountDownTimer(Long.MAX_VALUE, 1000) {
    override fun onTick(millisUntilFinished: Long) {
        // Increment elapsed time
        activity.timeMillis += 1000

        // Format the time as hours:minutes:seconds
        val hours = TimeUnit.MILLISECONDS.toHours(activity.timeMillis)
        // For example, 3723000 ms gives 1 h, 62 % 60 = 2 min and 3723 % 60 = 3 s, shown as
        // 01:02:03.
        val minutes = TimeUnit.MILLISECONDS.toMinutes(activity.timeMillis) % 60
        val seconds = TimeUnit.MILLISECONDS.toSeconds(activity.timeMillis) % 60
        activity.timerText = String.format("%02d:%02d:%02d",hours, minutes, seconds)

        Log.d("Logging Event", "Elapsed Time: ${activity.timerText}")
    }

    override fun onFinish() {
        // Runs until cancelled
    }
}
