/*
 * A suspending contract for a processing pass and per-notification handling, where the index
 * defaults to zero.
 */
package notification

import messaging.PushMessage

internal interface NotificationProcessor {
    suspend fun process()

    suspend fun processNotification(notification: PushMessage.Notification, index: Int = 0)
}
