/*
 * Two untyped slots serve two callbacks. invoke passes them as an event time and AudioAttributes,
 * with the listener, to DefaultAnalyticsCollector.l0. onShake passes them as FetchedAppSettings
 * and a String to CodelessManager.b. Whichever callback is used decides what the slots must hold.
 */
package androidx.media3.exoplayer.analytics;

import androidx.media3.common.AudioAttributes;
import androidx.media3.common.util.ListenerSet;

import com.facebook.appevents.codeless.CodelessManager;
import com.facebook.appevents.codeless.ViewIndexingTrigger;
import com.facebook.internal.FetchedAppSettings;

public final class AudioAttributesEventAction implements ListenerSet.Event, ViewIndexingTrigger.OnShakeListener {
    public final Object target;
    public final Object data;

    public AudioAttributesEventAction(Object object0, Object object1) {
        this.target = object0;
        this.data = object1;
    }

    @Override
    public void invoke(Object obj) {
        DefaultAnalyticsCollector.l0((AnalyticsListener.EventTime) this.target,
                (AudioAttributes) this.data, (AnalyticsListener) obj);
    }

    @Override
    public void onShake() {
        CodelessManager.b((FetchedAppSettings)
                this.target, (String) this.data);
    }
}
