/*
 * Callbacks for when a session starts, becomes active and ends, with its duration.
 */
package session2;

public interface SessionListener {
    void onSessionStarted();
    void onSessionActive();
    void onSessionEnded(long duration);
}
