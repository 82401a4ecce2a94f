/*
 * Declares a continuation-based store for InAppMessage objects. It can save one message, list the
 * stored ones or clear the cache, and each call finishes through its continuation.
 */
package app.fenriria;

import java.util.List;

import kotlin.Unit;

import com.onesignal.inAppMessages.internal.InAppMessage;

import coroutine.Continuation2;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface InAppMessageStore {
    @Nullable
    Object cleanCachedInAppMessages(@NotNull Continuation2<? super Unit> continuation);

    @Nullable
    Object listInAppMessages(@NotNull Continuation2<? super List<InAppMessage>> continuation);

    @Nullable
    Object saveInAppMessage(@NotNull InAppMessage message, @NotNull Continuation2<? super Unit> continuation);
}
