/*
 * Declares two continuation-based checks on a notification's JSON. One decides whether it may be
 * received, the other, given the Activity, whether it may be opened; each completes with a
 * Boolean.
 */
package app.notifications;

import android.app.Activity;

import coroutine.Continuation2;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import org.json.JSONObject;

public interface NotificationGate {
    @Nullable
    Object canOpenNotification(@NotNull Activity activity, @NotNull JSONObject notificationJson, @NotNull Continuation2<? super Boolean> continuation);

    @Nullable
    Object canReceiveNotification(@NotNull JSONObject notificationJson, @NotNull Continuation2<? super Boolean> continuation);
}
