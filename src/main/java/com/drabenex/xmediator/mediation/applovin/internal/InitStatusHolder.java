/*
 * Holds one shared status that starts at UNKNOWN; volatile makes every write visible to other
 * threads.
 */
package com.drabenex.xmediator.mediation.applovin.internal;

import org.jetbrains.annotations.NotNull;

public final class InitStatusHolder {

    @NotNull
    public static volatile CreativeType status = CreativeType.UNKNOWN;

}
