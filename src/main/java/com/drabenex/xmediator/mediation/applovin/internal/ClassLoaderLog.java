/*
 * Deferred text about a named value. Variant 0 gives "InterceptingClassLoader class: " followed by
 * the value; any other variant gives "APS setting params for slotId " followed by it. For example,
 * value "com.a.B" with variant 0 yields "InterceptingClassLoader class: com.a.B".
 */
package com.drabenex.xmediator.mediation.applovin.internal;

import com.drabenex.xmediator.mediation.levelplay.aps.LevelPlayMediationAPS;

import kotlin.jvm.functions.Function0;

public final class ClassLoaderLog implements Function0 {
    public final int variant;
    public final String value;

    public ClassLoaderLog(String value, int variant) {
        this.variant = variant;
        this.value = value;
    }

    @Override
    public final Object invoke() {
        String value = this.value;
        switch (variant) {
            case 0:
                {
                    int loaderMode = InterceptingClassLoader.mode;
                    return "InterceptingClassLoader class: " + value;
                }
            default:
                {
                    LevelPlayMediationAPS aps = LevelPlayMediationAPS.INSTANCE;
                    return "APS setting params for slotId " + value;
                }
        }
    }
}
