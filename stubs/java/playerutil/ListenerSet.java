/*
 * Stand-in for the listener set of the media player bundled in BidMachine (renamed package
 * playerutil; BidMachine SDK, not served here): only the event callback type that callers
 * implement.
 */
package playerutil;

public final class ListenerSet<T> {

    /** An event sent to one listener. */
    public interface Event<T> {
        void invoke(T listener);
    }
}
