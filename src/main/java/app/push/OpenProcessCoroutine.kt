/*
 * Wraps the opening of an HMS notification in a suspend lambda. The handler is read from
 * handlerRef only when the lambda runs, not when it is built.
 */
package app.push

import android.content.Intent
import com.onesignal.NotificationOpenedActivityHMS
import kotlin.jvm.internal.Ref
import notifications.HmsNotificationOpenHandler

internal fun openProcessCoroutine(
  handlerRef:Ref.ObjectRef<HmsNotificationOpenHandler>,
  hmsNotificationOpenedActivity:NotificationOpenedActivityHMS,
  intent:Intent
):suspend () -> Unit = {
  handlerRef.element.handleHMSNotificationOpenIntent(hmsNotificationOpenedActivity,intent)
}
