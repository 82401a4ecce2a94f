/*
 * Maps numeric codes to reason strings, mixes ints into hash accumulations, appends a request
 * header to a collection, and implements a Window-from-Bundle transformer, a session component
 * factory and a type-only listener; nothing is shared between them.
 */
package androidx.compose.foundation;

import android.os.Bundle;

import androidx.media3.common.Timeline;

import ba.ComponentContext;
import ba.KeyParser;
import ba.SessionComponent;

import com.adapty.internal.data.cloud.Request;
import com.google.firebase.sessions.FirebaseSessionsRegistrar;

import g7.EventEmitter;

import java.util.Collection;

import kotlin.collections.e0_2;
import kotlin.collections.y_2;

import u5.AnalyticsReporter;

import y8.Transformer;

public final class g implements Transformer, KeyParser, EventEmitter.Listener {
    public static String a(int reason) {
        // Codes 1 to 7 each map to one fixed label; for example 3 gives max_duration.
        switch (reason) {
            case 1: {
                return "user_app_launch";
            }
            case 2: {
                return "inactivity_timeout";
            }
            case 3: {
                return "max_duration";
            }
            case 4: {
                return "background_launch";
            }
            case 5: {
                return "prewarm";
            }
            case 6: {
                return "from_non_interactive_session";
            }
            case 7: {
                return "explicit_stop";
            }
        }
        // Any other code, including 0, falls through to throw null, which raises
        // NullPointerException.
        throw null;
    }

    public static int b(int x, int y, int multiplier) {
        // Integer.hashCode equals the boxed value, so b(2, 5, 31) returns (2 + 5) * 31 = 217.
        return (((Object)Integer.valueOf((int)x)).hashCode() + y) * multiplier;
    }

    public static void c(Collection collection, String name, String value) {
        // The header is wrapped in a one-element collection and passed together with the target
        // collection to e0_2.x.
        e0_2.x(y_2.c(new Request.Header(name, value)), collection);
    }

    @Override
    public Object apply(Object object) {
        return Timeline.Window.fromBundle((Bundle)object);
    }

    @Override
    public Object create(ComponentContext container) {
        return FirebaseSessionsRegistrar.b((SessionComponent)container);
    }

    @Override
    public final void invoke(Object it) {
        // Only checks the listener's type.
        ((AnalyticsReporter) it).getClass();
    }
}
