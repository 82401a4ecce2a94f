/*
 * Sends java.util.logging records from one named logger to Android logcat. The static block stops
 * the logger passing records to parent handlers, so they are not printed twice, lets it accept
 * every level, registers it with LogManager and attaches one LogcatHandler. The handler maps each
 * level to a logcat priority and writes the message plus any stack trace. The helper methods log
 * at SEVERE, WARNING or CONFIG, with or without a cause.
 */
package p.haeg.adnetwork;

import android.util.Log;

import androidx.annotation.NonNull;

import java.util.WeakHashMap;
import java.util.logging.Handler;
import java.util.logging.Level;
import java.util.logging.LogManager;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

public final class SdkLogger {
    public static final Logger logger = Logger.getLogger("com.mibefen.sdk");
    public static final LogcatHandler handler = new LogcatHandler();

    static {
        logger.setUseParentHandlers(false);
        logger.setLevel(Level.ALL);
        // The logger passes everything, but the handler drops FINER and FINEST records in
        // isLoggable.
        handler.setLevel(Level.FINE);

        final LogManager logManager = LogManager.getLogManager();
        logManager.addLogger(logger);
        addHandlerIfMissing(logger, handler);
    }

    public static void logSevere(final String message) {
        logSevereWithCause(message, null);
    }

    public static void logWarning(final String message) {
        logWarningWithCause(message, null);
    }

    public static void logThrowable(final Throwable error) {
    }

    public static void logException(final Throwable error) {
    }

    public static void logSevereWithCause(final String message, final Throwable cause) {
        logger.log(Level.SEVERE, message, cause);
    }

    public static void logWarningWithCause(final String message, final Throwable cause) {
        logger.log(Level.WARNING, message, cause);
    }

    public static void logConfig(final String message) {
        logConfigWithCause(message, null);
    }

    public static void logConfigWithCause(final String message, final Throwable cause) {
        logger.log(Level.CONFIG, message, cause);
    }

    /**
     * Handler does not override equals, so this compares identity and only stops the same instance
     * from being added twice.
     */
    public static void addHandlerIfMissing(@NonNull final Logger logger, @NonNull final Handler handler) {
        for (final Handler existingHandler : logger.getHandlers()) {
            if (existingHandler.equals(handler)) {
                return;
            }
        }
        logger.addHandler(handler);
    }

    public static final class LogcatHandler extends Handler {
        /**
         * Maps each java.util.logging level to a logcat priority, e.g. CONFIG to DEBUG and SEVERE
         * to ERROR.
         */
        public static final WeakHashMap<Level, Integer> levelPriorities = new WeakHashMap<>(7);

        static {
            levelPriorities.put(Level.FINEST, Log.VERBOSE);
            levelPriorities.put(Level.FINER, Log.VERBOSE);
            levelPriorities.put(Level.FINE, Log.VERBOSE);
            levelPriorities.put(Level.CONFIG, Log.DEBUG);
            levelPriorities.put(Level.INFO, Log.INFO);
            levelPriorities.put(Level.WARNING, Log.WARN);
            levelPriorities.put(Level.SEVERE, Log.ERROR);
        }

        public LogcatHandler() {
            super();
        }

        @Override
        public void publish(@NonNull final LogRecord record) {
            if (isLoggable(record)) {
                // Levels not in the map, such as ALL or a custom Level, are written as VERBOSE.
                final int priority = levelPriorities.containsKey(record.getLevel())
                    ? levelPriorities.get(record.getLevel())
                    : Log.VERBOSE;
                // The raw message is used without formatting parameters, followed by a newline and
                // then the stack trace when a throwable is attached.
                String message = record.getMessage() + '\n';
                final Throwable thrown = record.getThrown();
                if (thrown != null) {
                    message += Log.getStackTraceString(thrown);
                }
                Log.println(priority, "[MibeFenSDK]", message);
            }
        }

        @Override
        public void flush() {
        }

        @Override
        public void close() {
        }
    }
}
