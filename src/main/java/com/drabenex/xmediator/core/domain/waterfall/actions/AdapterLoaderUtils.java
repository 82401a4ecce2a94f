/*
 * Provides a log tag and two ways to run a Function0: queued on the main thread, or run at once on
 * the caller's thread.
 */
package com.drabenex.xmediator.core.domain.waterfall.actions;

import android.os.Handler;
import android.os.Looper;

import com.drabenex.xmediator.core.utils.logging.Category;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import org.jetbrains.annotations.NotNull;

public final class AdapterLoaderUtils {
    @NotNull
    public static final String logTag = Category.constructor_impl("ADAPTER-LOADER");

    public static final void postToMainThread(Function0<Unit> function) {
        // Each call builds a new Handler on the main Looper and posts a Runnable that wraps
        // function. The work is queued rather than run inline, even when the caller is already on
        // the main thread.
        new Handler(Looper.getMainLooper()).post(new androidx.fragment.app.k(function, 1));
    }

    public static final void runAction(Function0 function) {
        function.invoke();
    }
}
