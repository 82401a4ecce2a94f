/*
 * Checks how PushNotificationService turns FCM messages into notifications, first by calling
 * onMessageReceived directly, then by sending the broadcast Google Play services would send. The
 * first test shows that a bundle without gcm.n.* keys posts nothing, and that once those keys are
 * added notification 1 appears on the FCM channel, opening the splash screen. The second test
 * follows the broadcast through the Firebase Messaging receiver to the started-service intent. It
 * then runs the service with that intent by hand, since Robolectric records started services
 * without running them. await polls a supplier for about five seconds.
 */
package com.alvolor.all.languages.translator.free.voice.translation.services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import com.google.firebase.messaging.RemoteMessage;
import java.util.function.Supplier;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * A pushed message with a notification part is shown on the FCM channel and opens the splash; a message
 * that Google Play services delivers to the manifest's Firebase Messaging receiver reaches the service.
 */
@RunWith(RobolectricTestRunner.class)
public class PushNotificationServiceTest {

    @Test
    public void notificationMessageIsPostedAndOpensTheSplashFromANotification() {
        PushNotificationService service = Robolectric.buildService(PushNotificationService.class).create().get();
        NotificationManager nm = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);

        // One bundle is reused, so the second message is the first one plus the notification keys.
        Bundle data = new Bundle();
        data.putString("from", "sender");
        service.onMessageReceived(new RemoteMessage(data));
        // Id 1 is the id the service posts under later, so checking it here shows nothing was
        // posted yet.
        assertNull("a data-only message shows nothing", shadowOf(nm).getNotification(1));

        // With gcm.n.* keys the RemoteMessage gains a notification part, which is what makes the
        // service post.
        data.putString("gcm.n.e", "1");
        data.putString("gcm.n.title", "Word of the day");
        data.putString("gcm.n.body", "Learn a new word");
        service.onMessageReceived(new RemoteMessage(data));

        Notification n = shadowOf(nm).getNotification(1);
        assertEquals("FCM_NOTIFICATION_CHANNEL", n.getChannelId());
        assertEquals("Word of the day", n.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("Learn a new word", n.extras.getString(Notification.EXTRA_TEXT));
        // A PendingIntent can wrap a stack of intents; the last one is the activity shown on top,
        // so that is the one checked.
        Intent[] opens = shadowOf(n.contentIntent).getSavedIntents();
        Intent splash = opens[opens.length - 1];
        assertEquals("com.alvolor.all.languages.translator.free.voice.translation.activities.SplashActivity",
                splash.getComponent().getClassName());
        // The splash intent carries "notification" under the isfrom extra.
        assertEquals("notification", splash.getStringExtra("isfrom"));
    }

    @Test
    public void aMessageDeliveredTheWayFcmDoesReachesTheServiceAndIsShown() throws InterruptedException {
        Application app = RuntimeEnvironment.getApplication();
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // Google Play services' broadcast of a high-priority message
        Intent fcm = new Intent("com.google.android.c2dm.intent.RECEIVE").setPackage(app.getPackageName())
                .addFlags(Intent.FLAG_RECEIVER_FOREGROUND)
                .putExtra("from", "sender").putExtra("google.message_id", "0:1")
                .putExtra("gcm.n.e", "1").putExtra("gcm.n.title", "Word of the day").putExtra("gcm.n.body", "Learn a new word");
        // The manifest's Firebase receiver handles this package-scoped broadcast; idling the main
        // looper makes Robolectric deliver it.
        app.sendOrderedBroadcast(fcm, null);
        shadowOf(Looper.getMainLooper()).idle();

        // the receiver starts the manifest's messaging service, which Android then runs
        Intent started = await(() -> shadowOf(app).getAllStartedServices().stream()
                .filter(i -> "com.google.firebase.MESSAGING_EVENT".equals(i.getAction())).findFirst().orElse(null));
        // Only a started intent with the MESSAGING_EVENT action counts, so other services started
        // by the app are ignored.
        assertNotNull("the receiver started no messaging service", started);
        assertEquals(PushNotificationService.class.getName(), started.getComponent().getClassName());
        // The service handles the intent off the calling thread, so the notification below is
        // polled for rather than read at once.
        Robolectric.buildService(PushNotificationService.class, started).create().startCommand(0, 1);

        Notification n = await(() -> shadowOf(nm).getNotification(1));
        assertNotNull("the service posted no notification", n);
        assertEquals("Word of the day", n.extras.getString(Notification.EXTRA_TITLE));
    }

    /**
     * Checks once at once, then up to 50 more times 100 ms apart; it returns null on timeout so
     * the caller's assertNotNull can report which step failed.
     */
    private static <T> T await(Supplier<T> value) throws InterruptedException {
        T got = value.get();
        for (int i = 0; i < 50 && got == null; i++) {
            Thread.sleep(100);
            got = value.get();
        }
        return got;
    }
}
