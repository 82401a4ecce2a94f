package com.alvolor.all.languages.translator.free.voice.translation.services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import com.google.firebase.messaging.RemoteMessage;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A pushed message with a notification part is shown on the FCM channel and opens the splash. */
@RunWith(RobolectricTestRunner.class)
public class PushNotificationServiceTest {

    @Test
    public void notificationMessageIsPostedAndOpensTheSplashFromANotification() {
        PushNotificationService service = Robolectric.buildService(PushNotificationService.class).create().get();
        NotificationManager nm = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);

        Bundle data = new Bundle();
        data.putString("from", "sender");
        service.onMessageReceived(new RemoteMessage(data));
        assertNull("a data-only message shows nothing", shadowOf(nm).getNotification(1));

        data.putString("gcm.n.e", "1");
        data.putString("gcm.n.title", "Word of the day");
        data.putString("gcm.n.body", "Learn a new word");
        service.onMessageReceived(new RemoteMessage(data));

        Notification n = shadowOf(nm).getNotification(1);
        assertEquals("FCM_NOTIFICATION_CHANNEL", n.getChannelId());
        assertEquals("Word of the day", n.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("Learn a new word", n.extras.getString(Notification.EXTRA_TEXT));
        Intent[] opens = shadowOf(n.contentIntent).getSavedIntents();
        Intent splash = opens[opens.length - 1];
        assertEquals("com.alvolor.all.languages.translator.free.voice.translation.activities.SplashActivity",
                splash.getComponent().getClassName());
        assertEquals("notification", splash.getStringExtra("isfrom"));
    }
}
