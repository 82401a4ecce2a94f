/*
 * Holds two different three-argument calls behind one Function0. The constructor used sets the
 * case index, and invoke() forwards the three stored values to the matching static method. The
 * Object-typed slots let one class carry both shapes, while b is a String in both.
 */
package androidx.room;

import com.drabenex.xmediator.core.api.entities.ImpressionData;
import com.weldedor.android.xmediator.core.nativeads.NativeEventNotifier;

import kotlin.jvm.functions.Function0;

public final class c_2 implements Function0 {

    public final int a;

    /**
     * Second argument slot: a DriverWrapper in case 0 and an ImpressionData in case 1.
     */
    public final Object d;

    public final String b;

    /**
     * First argument slot: the connection manager in case 0 and the notifier in case 1.
     */
    public final Object c;

    /**
     * Always selects case 0.
     */
    public c_2(BaseRoomConnectionManager baseRoomConnectionManager, BaseRoomConnectionManager.DriverWrapper driverWrapper, String label) {
        this.a = 0;
        this.c = baseRoomConnectionManager;
        this.d = driverWrapper;
        this.b = label;
    }

    @Override
    public final Object invoke() {
        switch (this.a) {
            case 0:
                return BaseRoomConnectionManager.DriverWrapper.a((BaseRoomConnectionManager) this.c, (BaseRoomConnectionManager.DriverWrapper) this.d, this.b);
            default:
                // The argument order differs from the constructor order: notifier first, then the
                // label, then the impression data.
                return NativeEventNotifier.a((NativeEventNotifier) this.c, this.b, (ImpressionData) this.d);
        }
    }

    /**
     * Always selects case 1, the only index this class routes to the default.
     */
    public c_2(NativeEventNotifier nativeEventNotifier, String label, ImpressionData impressionData) {
        this.a = 1;
        this.c = nativeEventNotifier;
        this.b = label;
        this.d = impressionData;
    }
}
