/*
 * Tracks client session time from app visibility changes. When the visibility with ordinal 1
 * arrives, it records the current time in the shared SessionManager. Any other visibility adds the
 * time elapsed since that mark to sessionStats.clientSessionTimeInMs. It may then reset the
 * session if the elapsed time reaches sessionTimeout, unless a toggle disables resets. Each call
 * builds a fresh instance through create, so the visibility argument is always stored before
 * invokeSuspend reads it.
 */
package com.drabenex.xmediator.core.domain.initialization;

import com.drabenex.xmediator.core.domain.banner.AppVisibility;
import com.drabenex.xmediator.core.domain.initialization.session.SessionStats;
import com.drabenex.xmediator.core.utils.XMediatorToggles;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

@nm.f_2(c = "com.drabenex.xmediator.core.domain.initialization.SessionManager$1", f = "SessionManager.kt", l = {}, m = "invokeSuspend")
public final class SessionTimerCoroutine extends nm.k implements Function2 {
    // Holds the AppVisibility handed to create, and is read back in invokeSuspend.
    public Object L$0;
    // SessionManager whose clock, visibility mark, stats and timeout this coroutine reads and
    // updates.
    public final SessionManager this$0;

    public SessionTimerCoroutine(SessionManager sessionManager, lm.c_2<? super SessionTimerCoroutine> continuation) {
        super(2, (lm.c_2) continuation);
        this.this$0 = sessionManager;
    }

    @Override
    public final lm.c_2<Unit> create(Object obj, lm.c_2<?> continuation) {
        // A new instance is made for each call, so state never carries over between visibility
        // events.
        SessionTimerCoroutine sessionTimerCoroutine = new SessionTimerCoroutine(this.this$0, (lm.c_2) continuation);
        sessionTimerCoroutine.L$0 = obj;
        return (lm.c_2<Unit>) (lm.c_2) sessionTimerCoroutine;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object appVisibility, Object continuation) {
        // Casts the first argument to AppVisibility, then runs the body at once with Unit as the
        // resume value.
        return ((SessionTimerCoroutine) create((AppVisibility) appVisibility, (lm.c_2) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        long elapsed;
        kotlin.time.b_2 visibilityChangedAt;
        // Kept as a local but never returned, so the body always completes without suspending.
        mm.a_2 coroutineSingletons = mm.a_2.COROUTINE_SUSPENDED;
        hm.t_2.b(obj);
        AppVisibility appVisibility = (AppVisibility) this.L$0;
        // The table turns the enum ordinal into a case number. Only ordinal 1 maps to 1, and every
        // other constant maps to 0 and takes the elapsed-time branch.
        int visibilityCase = WhenMappings.VISIBILITY_SWITCH_MAP[appVisibility.ordinal()];
        if (visibilityCase != 1) {
            // Any other visibility: add the time elapsed since the recorded change and reset once past the timeout.
            if ((visibilityChangedAt = this.this$0.visibilityChangedAt) != null) {
                // Current clock time in milliseconds, taken as a duration, minus the stored mark.
                // With a mark of 10,000 ms and a clock of 40,000 ms, the elapsed time is 30,000
                // ms.
                elapsed = kotlin.time.b_2.i(kotlin.time.c_2.h(this.this$0.clock.currentTimeMillis(), cn.b_2.MILLISECONDS), visibilityChangedAt.a);
                SessionStats sessionStats = this.this$0.sessionStats;
                // The elapsed duration is converted to whole milliseconds and added to the running
                // session total.
                long elapsedMs = kotlin.time.b_2.f(elapsed);
                sessionStats.clientSessionTimeInMs += elapsedMs;
                // Resets only when resets are not disabled and elapsed is at least sessionTimeout.
                // With 30,000 ms elapsed and a 30 s timeout, the comparison gives 0 and the
                // session resets.
                if (!XMediatorToggles.INSTANCE.getClientSessionResetDisabled$com_weldedor_android_xmediator_core() && kotlin.time.b_2.d(elapsed, this.this$0.sessionTimeout) >= 0) {
                    this.this$0.resetSession(elapsed);
                }
            }
        } else {
            // Visibility case 1 only stamps the current time. Nothing is added to the stats until
            // a different visibility arrives.
            this.this$0.visibilityChangedAt = new kotlin.time.b_2(kotlin.time.c_2.h(this.this$0.clock.currentTimeMillis(), cn.b_2.MILLISECONDS));
        }
        return Unit.INSTANCE;
    }

    // Maps visibility ordinals to the cases handled in invokeSuspend.
    public static final class WhenMappings {
        /**
         * Indexed by AppVisibility ordinal. The entry values are the case numbers tested in
         * invokeSuspend.
         */
        public static final int[] VISIBILITY_SWITCH_MAP;

        static {
            // Array length follows the enum's size, and unset entries default to 0.
            int[] map = new int[AppVisibility.values().length];
            try {
                map[1] = 1;
            } catch (NoSuchFieldError e) {
            }
            VISIBILITY_SWITCH_MAP = map;
        }
    }
}
