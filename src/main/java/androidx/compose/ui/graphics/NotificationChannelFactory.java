/*
 * Collects four unrelated setters and factories: a default-importance fallback notification
 * channel, a battery-not-low job requirement, text justification for a static layout, and making a
 * NestedEditText focusable. None of them shares state with another, so call order does not matter.
 */
package androidx.compose.ui.graphics;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.job.JobInfo;
import android.text.StaticLayout;
import android.view.View;

import com.alvolor.all.languages.translator.free.voice.translation.utils.views.NestedEditText;

public final class NotificationChannelFactory {

    public static NotificationChannel createFallbackChannel() {
        // The channel exists only as an object until a caller passes it to a NotificationManager.
        return new NotificationChannel(
                "fcm_fallback_notification_channel",
                /* name= */ "Miscellaneous",
                NotificationManager.IMPORTANCE_DEFAULT);
    }

    public static void setBatteryNotLowRequirement(JobInfo.Builder jobInfoBuilder, boolean requiresBatteryNotLow) {
        jobInfoBuilder.setRequiresBatteryNotLow(requiresBatteryNotLow);
    }

    public static void setJustification(StaticLayout.Builder staticLayoutBuilder, int justificationMode) {
        staticLayoutBuilder.setJustificationMode(justificationMode);
    }

    public static void enableFocus(NestedEditText editText) {
        // FOCUSABLE turns focusability on explicitly instead of leaving it to be decided
        // automatically.
        editText.setFocusable(View.FOCUSABLE);
    }
}
