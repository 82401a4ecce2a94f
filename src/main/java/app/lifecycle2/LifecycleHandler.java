/*
 * Dynamic-proxy handler that reacts to two activity lifecycle callbacks chosen by method name. On
 * resume it logs the time and queues a foreground callback on the tracker's executor. On pause it
 * first marks the session manager as backgrounded and then queues a background event. Every call
 * returns null.
 */
package app.lifecycle2;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;

public final class LifecycleHandler implements InvocationHandler {
    public static final SingularLogger log = new SingularLogger(LifecycleHandler.class.getSimpleName());
    public final ForegroundTracker tracker;

    public LifecycleHandler(ForegroundTracker foregroundTracker) {
        this.tracker = foregroundTracker;
        // Building the handler is enough to flip the tracker's registered flag.
        this.tracker.registered = true;
    }

    @Override
    public final Object invoke(Object o, Method method, Object[] objArr) throws Throwable {
        // Matching is by method name only, so any other proxied method falls through to the null
        // return.
        if ("onActivityResumed".equals(method.getName())) {
            SingularLogger logger = Environment.logger;
            Object[] objArr2 = new Object[1];
            long currentTimeMillis = System.currentTimeMillis();
            this.tracker.getClass();
            objArr2[0] = Long.valueOf(currentTimeMillis);
            ForegroundTracker.logger.debugFormat("onEnterForeground() At %d", objArr2);
            // The flag passed on is the inverse of the manager's foreground state read now, so it
            // is true when the app was not already marked foreground.
            Boolean valueOf = !SessionManager2.getInstance().foreground;
            this.tracker.tracker.execute(new CallbackRunnable(this.tracker, valueOf, currentTimeMillis));
        } else if ("onActivityPaused".equals(method.getName())) {
            SingularLogger logger2 = Environment.logger;
            Object[] objArr3 = new Object[1];
            long currentTimeMillis2 = System.currentTimeMillis();
            this.tracker.getClass();
            objArr3[0] = Long.valueOf(currentTimeMillis2);
            ForegroundTracker.logger.debugFormat("onExitForeground() At %d", objArr3);
            SessionManager2 sessionManager = SessionManager2.getInstance();
            SessionManager2.logger.debug("app moved to background");
            // Foreground state and the current activity are cleared on the calling thread before
            // the event is queued, so later reads see the app as backgrounded even if the queued
            // work has not yet run.
            sessionManager.foreground = Boolean.FALSE;
            sessionManager.currentActivity = null;
            this.tracker.tracker.execute(new BackgroundEvent(this.tracker, currentTimeMillis2));
        }
        return null;
    }
}
