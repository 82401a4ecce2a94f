/*
 * Turns incoming Firebase Cloud Messaging notification payloads into a local notification that
 * opens SplashActivity. onMessageReceived makes sure the channel exists on API 26 and above,
 * builds the notification from the payload's title and body, and posts it. createPendingIntent
 * supplies the tap action together with a back stack.
 */
package com.alvolor.all.languages.translator.free.voice.translation.services

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.app.TaskStackBuilder
import android.content.Intent
import android.os.Build

import androidx.core.app.NotificationCompat

import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import com.alvolor.all.languages.translator.free.voice.translation.R
import com.alvolor.all.languages.translator.free.voice.translation.activities.SplashActivity

class PushNotificationService : FirebaseMessagingService() {
    // Channel ID for Android Oreo and above
    private val channelId = "FCM_NOTIFICATION_CHANNEL"

    /**
     * TaskStackBuilder places the parent activities declared for SplashActivity beneath it, so
     * pressing Back after a tap walks that stack. FLAG_IMMUTABLE is required from API 31. Request
     * code 0 with FLAG_UPDATE_CURRENT makes every notification share one PendingIntent.
     */
    private fun createPendingIntent(): PendingIntent {
        val intent = Intent(this, SplashActivity::class.java)
        intent.putExtra("isfrom", "notification")
        val stackBuilder = TaskStackBuilder.create(this)
        stackBuilder.addNextIntentWithParentStack(intent)
        return stackBuilder.getPendingIntent(
            0, PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
        )
    }

    override fun onMessageReceived(message: RemoteMessage) {
        super.onMessageReceived(message)

        // Data-only messages have no notification part and pass through without showing anything.
        message.notification?.let {
            val notificationManager =
                getSystemService(NOTIFICATION_SERVICE) as NotificationManager
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                // The channel is created only on first use; later messages find it by channelId.
                if (notificationManager.getNotificationChannel(channelId) == null){
                    val notificationChannel =
                        NotificationChannel(channelId, channelId, NotificationManager.IMPORTANCE_HIGH)
                    notificationManager.createNotificationChannel(notificationChannel)
                }
            }

            val notificationBuilder: NotificationCompat.Builder
            val notificationTitle = it.title
            val notificationDescription = it.body

            notificationBuilder = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                NotificationCompat.Builder(this, channelId)
                    .setAutoCancel(false)
                    .setSmallIcon(R.drawable.logo_notification)
                    .setContentTitle(notificationTitle)
                    .setContentText(notificationDescription)
                    .setPriority(NotificationCompat.PRIORITY_HIGH)
                    .setContentIntent(
                        createPendingIntent()
                    )
            } else {
                NotificationCompat.Builder(this)
                    .setSmallIcon(R.drawable.logo_notification)
                    .setContentTitle(notificationTitle)
                    .setContentText(notificationDescription)
                    .setContentIntent(
                        createPendingIntent()
                    )
                    .setAutoCancel(false)
            }

            // The fixed id 1 means each new message replaces the previous notification rather than
            // stacking beside it.
            notificationManager.notify(1, notificationBuilder.build())
        }
    }

    /**
     * The new token is not stored or sent anywhere here.
     */
    override fun onNewToken(s: String) {
        super.onNewToken(s)
    }
}
