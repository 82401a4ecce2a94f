/*
 * Level-gated logger that writes to Android's Log under the tag "Singular". Each message is
 * prefixed with the wrapped object and the current thread name.
 */
package app.lifecycle2;

import android.util.Log;

public final class SingularLogger {
    /**
     * Compared against the Android priorities used below (3 debug, 4 info, 6 error); at 6 only
     * error calls pass.
     */
    public static int minLevel = 6;
    /**
     * Master switch, off by default, shared by every instance; nothing logs until it is set.
     */
    public static boolean enabled = false;
    public final Object tag;

    public SingularLogger(Object obj) {
        this.tag = obj;
    }

    public final void debug(String str) {
        if (isLoggable(3)) {
            Log.d("Singular", formatMessage(str));
        }
    }

    /**
     * Formatting runs only after the level check passes, so disabled calls skip String.format.
     */
    public final void debugFormat(String str, Object... objArr) {
        if (isLoggable(3)) {
            Log.d("Singular", formatMessage(String.format(str, objArr)));
        }
    }

    public final void error(String str) {
        if (isLoggable(6)) {
            Log.e("Singular", formatMessage(str));
        }
    }

    public final void logError(String str, Throwable th) {
        if (isLoggable(6)) {
            Log.e("Singular", formatMessage(str), th);
        }
    }

    public final void errorFormat(String str, Object... objArr) {
        if (isLoggable(6)) {
            Log.e("Singular", formatMessage(String.format(str, objArr)));
        }
    }

    public final void info(String str) {
        if (isLoggable(4)) {
            Log.i("Singular", formatMessage(str));
        }
    }

    public String formatMessage(String str) {
        String name = Thread.currentThread().getName();
        // Requires a String tag; e.g. tag "LifecycleHandler" on thread "main" with "x" gives
        // "LifecycleHandler [main] - x".
        return (String) this.tag + " [" + name + "] - " + str;
    }

    public static boolean isLoggable(int i) {
        // With enabled true and minLevel 6, isLoggable(3) is false and isLoggable(6) is true.
        return enabled && minLevel <= i;
    }
}
