/*
 * Builds ClipboardService through Robolectric, runs onCreate and one onStartCommand, and inspects
 * the last notification it passed to startForeground. The test fixes the foreground id, the
 * channel, the ongoing flag and the activity that the notification's content intent launches.
 */
package com.alvolor.all.languages.translator.free.voice.translation.services;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.content.Intent;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The clipboard service runs in the foreground with an ongoing notification that opens the main screen. */
@RunWith(RobolectricTestRunner.class)
public class ClipboardServiceTest {

    @Test
    public void clipboardServiceRunsInTheForegroundWithItsOngoingNotification() {
        // startCommand(0, 1) passes no flags and start id 1; the shadow records a foreground
        // notification only if the service called startForeground during create or start.
        ClipboardService service = Robolectric.buildService(ClipboardService.class).create().startCommand(0, 1).get();
        Notification n = shadowOf(service).getLastForegroundNotification();
        assertEquals(19, shadowOf(service).getLastForegroundNotificationId());
        assertEquals("translator_foreground_channel", n.getChannelId());
        // Masking keeps only the ongoing bit, so other flags on the notification do not affect the
        // check.
        assertEquals(Notification.FLAG_ONGOING_EVENT, n.flags & Notification.FLAG_ONGOING_EVENT);
        // The shadow gives back the Intent that the PendingIntent wraps.
        Intent main = shadowOf(n.contentIntent).getSavedIntent();
        assertEquals("com.alvolor.all.languages.translator.free.voice.translation.activities.main.MainActivity",
                main.getComponent().getClassName());
    }
}
