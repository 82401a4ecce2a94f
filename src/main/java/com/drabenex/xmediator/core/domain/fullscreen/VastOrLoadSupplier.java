/*
 * Builds a value on demand from two stored objects, with id choosing the helper. Id 0 passes an
 * InternalLoadResult and a string to untrackedImpressionLogMessage.
 */
package com.drabenex.xmediator.core.domain.fullscreen;

import com.drabenex.xmediator.core.domain.waterfall.entities.result.InternalLoadResult;
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.e_2;

import kotlin.jvm.functions.Function0;

public final class VastOrLoadSupplier implements Function0 {

    public final int id;
    public final Object first;
    public final Object second;

    public VastOrLoadSupplier(int id, Object first, Object second) {
        this.id = id;
        this.first = first;
        this.second = second;
    }

    @Override
    public final Object invoke() {
        int id = this.id;
        Object second = this.second;
        Object first = this.first;
        switch (id) {
            case 0:
                return Fullscreen.ShowListenerAdapter.untrackedImpressionLogMessage((InternalLoadResult) first, (String) second);
            // Every other id casts first to e_2 and second to e_2.a_2 and returns whatever e_2.a
            // gives back. A mismatch throws only when invoke runs.
            default:
                return e_2.a((e_2) first, (e_2.a_2) second);
        }
    }
}
