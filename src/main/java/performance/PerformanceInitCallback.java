/*
 * At app start, asks the default FirebaseApp for its ShowListenerHolder component and drops the
 * result; a missing default app only logs a warning.
 */
package performance;

import appstate.AppStateTracker;

import com.google.firebase.FirebaseApp;

import perflog.PerfLogger;

public final class PerformanceInitCallback implements AppStateTracker.StartCallback {

    public static final PerfLogger logger = PerfLogger.getInstance();

    @Override
    public void onStart() {
        try {
            // The returned component is not used; the call is made only for its effect of
            // obtaining it.
            FirebaseApp.getInstance()
                    .get(ShowListenerHolder.class);
        } catch (IllegalStateException e) { // Will catch if FirebaseApp.getInstance() fails.
            logger.warn("FirebaseApp is not initialized. Firebase Performance will not be collecting any performance metrics until initialized. %s", e);
        }
    }
}
