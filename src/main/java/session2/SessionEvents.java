/*
 * Extends OneSignal's event notifier with the session start time and redeclares the subscriber
 * methods it inherits.
 */
package session2;

import com.onesignal.common.events.IEventNotifier;

public interface SessionEvents extends IEventNotifier {
    @Override
    boolean getHasSubscribers();

    long getStartTime();

    @Override
    void subscribe(Object handler);

    @Override
    void unsubscribe(Object handler);
}
