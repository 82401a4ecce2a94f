/*
 * Acts for a ForegroundTracker. When success is true it first reports the timeout value through
 * onTimeout, then always marks the tracker done and calls complete. success is unboxed, so it must
 * not be null.
 */
package app.lifecycle2;

public final class CallbackRunnable implements Runnable {
    public final Boolean success;
    public final ForegroundTracker owner;
    public final long timeoutMillis;

    public CallbackRunnable(final ForegroundTracker owner, final Boolean success, final long timeoutMillis) {
        this.owner = owner;
        this.success = success;
        this.timeoutMillis = timeoutMillis;
    }

    @Override
    public final void run() {
        if (success) {
            owner.onTimeout (timeoutMillis);
        }

        owner.done = true;
        owner.complete ();
    }
}
